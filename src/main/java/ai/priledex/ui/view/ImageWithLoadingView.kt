/*
 * Stacks an image view and a centred spinner, shows the spinner when a load starts and hides it
 * when the Coil request succeeds or fails. setImageUrl and setImageUri both go through load, and
 * the latest request is kept so clearImage can dispose it before blanking the image.
 */
package ai.priledex.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.chat.ContentUri
import app.ext.setVisible
import coil.load
import coil.request.Disposable
import unnamed.toAndroidUri

/**
 * An image loaded from a URL or a content URI, with a spinner until it has loaded.
 */
class ImageWithLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    private val loadingView = ProgressBar(context)
    private var request: Disposable? = null

    init {
        addView(imageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added second, so the spinner is drawn above the image.
        addView(loadingView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setImageUrl(url: String) = load(url)

    fun setImageUri(contentUri: ContentUri) = load(contentUri.toAndroidUri())

    /**
     * Takes anything Coil can load; here that is a URL string or an Android Uri.
     */
    private fun load(data: Any) {
        loadingView.setVisible(true)
        request = imageView.load(data) {
            listener(
                onSuccess = { _, _ -> loadingView.setVisible(false) },
                onError = { _, _ -> loadingView.setVisible(false) },
            )
        }
    }

    /**
     * Hides the spinner itself rather than leaving that to a callback from the disposed request.
     */
    fun clearImage() {
        request?.dispose()
        request = null
        imageView.setImageDrawable(null)
        loadingView.setVisible(false)
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        imageView.scaleType = scaleType
    }

    /**
     * One colour for every state of the indeterminate spinner.
     */
    fun setLoadingViewColorTint(color: Int) {
        loadingView.indeterminateTintList = ColorStateList.valueOf(color)
    }
}
