/*
 * Implements PreferenceStore over imageLoader: loadImage delegates to the displayImage extension
 * along with the progress bar, and loadContentUri builds an i_2 request from the view's context,
 * the URI value and the view, then passes it to imageLoader.a.
 */
package app.image

import android.widget.ImageView
import android.widget.ProgressBar
import app.chat.ContentUri
import app.imageview.displayImage
import i1.e
import t1.i_2

class ImageLoaderDisplayer(val imageLoader: e) :
    PreferenceStore {

    override fun loadImage(imageUrl: String, imageView: ImageView, loadingView: ProgressBar) {
        imageView.displayImage(imageUrl, loadingView, imageLoader)
    }

    override fun loadContentUri(contentUri: ContentUri, imageView: ImageView) {
        val request = i_2.a(imageView.context)
            .d(contentUri.value)
            .l(imageView)
            .a()
        imageLoader.a(request)
    }
}
