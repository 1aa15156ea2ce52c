/*
 * Shows one web page full-screen, its address passed in an intent extra. The companion's launch
 * writes that extra under ENDPOINT and onCreate reads it back under the same key. The action bar's
 * up arrow acts as a back press.
 */
package watch.horseraces.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import watch.horseraces.R

class WebViewActivity : BaseActivity() {

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place when the activity's window and
        // action bar are created.
        setTheme(R.style.AppBaseTheme_ActionBar)
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        webView = WebView(this)
        setContentView(webView)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        // Setting a plain WebViewClient makes followed links load inside this view rather than
        // opening another app.
        webView?.webViewClient = WebViewClient()
        webView?.loadUrl(intent?.getStringExtra(ENDPOINT))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up acts as back, but the call still falls through to the superclass and its result
            // is returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * The one key that both launch and onCreate use for the address.
         */
        private const val ENDPOINT = "ENDPOINT"

        @JvmStatic
        fun launch(context: Context, endpoint: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).putExtra(ENDPOINT, endpoint)
            )
        }
    }
}
