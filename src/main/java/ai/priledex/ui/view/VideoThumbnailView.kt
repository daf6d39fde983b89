/*
 * Shows a video thumbnail on a background color from the injected provider, and sends clicks on
 * both the image and the play button to one callback that callers can replace.
 */
package ai.priledex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.binding.VideoThumbnailBinding
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import theme.AuthManager
import priledex.Priledex

internal class VideoThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), KoinComponent {

    private lateinit var binding: VideoThumbnailBinding
    private val colorsProvider: AuthManager by inject()
    /**
     * Defaults to a no-op, so clicks before a caller assigns it do nothing; it is read at click
     * time, so reassigning it later takes effect without rebinding the listeners.
     */
    var onPlayVideoAction: () -> Unit = {}

    init {
        inflateBinding()
        applyBackground()
        bindClickListeners()
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private fun applyBackground() {
        setBackgroundColor(colorsProvider.colors().thumbnailBackground)
    }

    private fun inflateBinding() {
        binding = VideoThumbnailBinding.inflate(layoutInflater(), this)
    }

    private fun onPlayButtonClick(view: View) {
        onPlayVideoAction()
    }

    private fun onThumbnailClick(view: View) {
        onPlayVideoAction()
    }

    /**
     * Either view ends up calling the same onPlayVideoAction, whichever handler it is bound to.
     */
    private fun bindClickListeners() {
        binding.image.setOnClickListener(::onPlayButtonClick)
        binding.playButton.setOnClickListener(::onThumbnailClick)
    }
}
