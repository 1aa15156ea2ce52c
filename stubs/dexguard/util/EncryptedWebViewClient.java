// Stand-in for the DexGuard runtime (commercial obfuscator): a WebViewClient that hands every
// callback the app's clients override to the wrapped client, and serves URLs under the asset prefix
// from the factory's stream. It decodes and decrypts nothing: the assets are plain.
package dexguard.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

public class EncryptedWebViewClient extends WebViewClient {

    private final WebViewClient delegate;
    private final AssetManager assets;
    private final String assetUrlPrefix;
    private final AssetInputStreamFactory factory;

    public EncryptedWebViewClient(WebViewClient delegate, AssetManager assets, String assetUrlPrefix,
                                  AssetInputStreamFactory factory) {
        this.delegate = delegate;
        this.assets = assets;
        this.assetUrlPrefix = assetUrlPrefix;
        this.factory = factory;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (!url.startsWith(assetUrlPrefix)) {
            return delegate.shouldInterceptRequest(view, request);
        }
        String path = url.substring(assetUrlPrefix.length());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        try {
            return new WebResourceResponse(mimeType, "UTF-8", factory.createInputStream(assets, path));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        delegate.onReceivedSslError(view, handler, error);
    }
}
