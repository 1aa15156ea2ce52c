/*
 * Binding adapters that let layouts set an ImageView's bitmap or a WebView's URL through custom
 * attributes.
 */
package watch.horseraces.ui_models

import android.graphics.Bitmap
import android.webkit.WebView
import android.widget.ImageView
import androidx.databinding.BindingAdapter

@BindingAdapter("imageBitmap")
fun setImageBitmap(imgView: ImageView?, bitmap: Bitmap?) {
    // A null bitmap leaves the current image unchanged rather than clearing it.
    if (bitmap != null && imgView != null) {
        imgView.setImageBitmap(bitmap)
    }
}


@BindingAdapter("loadUrl")
fun loadUrl(view: WebView?, url: String?) {
    if (url != null && view != null) {
        view.loadUrl(url)
    }
}
