/*
 * Opens a chat image full screen in a dialog fragment. show() passes the URL through the
 * fragment's arguments, onCreateView builds a bare ImageView that Coil loads from that URL, and
 * the fixed tag keeps a second dialog from opening.
 */
package app.ui.gallery

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import coil.load

/**
 * Shows one image of the chat full screen; a tap closes it.
 */
class GalleryDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The black full-screen theme with no title must be set here in onCreate, before the
        // dialog itself is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            // requireArguments throws if the fragment was created without arguments, so create it
            // only through show().
            load(requireArguments().getString(EXTRA_IMAGE_URL))
            setOnClickListener { dismiss() }
        }

    companion object {
        private const val EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL"
        private const val TAG = "GALLERY_DIALOG_FRAGMENT"

        fun show(imageUrl: String, fragmentManager: FragmentManager) {
            // A second tap while the image shows opens nothing more.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                // The URL goes into arguments rather than a field, so it survives the system
                // recreating the fragment.
                GalleryDialogFragment().apply { arguments = bundleOf(EXTRA_IMAGE_URL to imageUrl) }
                    .show(fragmentManager, TAG)
            }
        }
    }
}
