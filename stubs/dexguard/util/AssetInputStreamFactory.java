// Stand-in for the DexGuard runtime (commercial obfuscator): opens an asset for EncryptedWebViewClient.
package dexguard.util;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public interface AssetInputStreamFactory {
    InputStream createInputStream(AssetManager assetManager, String relativePath) throws IOException;
}
