package views

import ai.priledex.ui.view.RoundedFrameLayout
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.binding.ImageMessageBinding
import app.chat2.applyMediaRatio
import chat.message.ActionPayload
import chat.message.Attachment
import chat.message.Author
import chat.style.MessageBubbleStyler
import colors.AuthManager
import koin.inject
import util.layoutInflater
import util.setVisible

class ChatBubbleView: RoundedFrameLayout {

    private val chatItemViewUtils: MessageBubbleStyler by inject()

    private val colorsProvider: AuthManager by inject()

    constructor(context: Context) : this(context, null)

    /**
     * Inflates in the constructor, so binding exists before any bind call.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    var onActionButtonClick: (ActionPayload) -> Unit = {}

    lateinit var binding: ImageMessageBinding

    private fun setupRadii(element: Attachment) {
        chatItemViewUtils.applyRadii(this, element.radii)
    }

    /**
     * Visibility of the image, subtitle and button row is set on every call, so a reused view
     * keeps none of a previous attachment's parts.
     */
    fun bind(author: Author, element: Attachment) {
        setupRadii(element)
        setupBackgroundType(author)
        // A null url hides the image and skips loading, but the ratio and colors are still
        // applied.
        val imageExists = element.url != null
        binding.image.setVisible(imageExists)

        binding.image.scaleType = ImageView.ScaleType.CENTER_CROP

        binding.image.setLoadingViewColorTint(colorsProvider.loadingTintFor(author))
        binding.image.setBackgroundColor(colorsProvider.backgroundFor(author))

        val ratio = element.cornerStyle
        applyMediaRatio(binding.image, ratio, binding.bubbleContentConstraintLayout)

        element.url?.let { binding.image.loadImage(it) }

        setupTitle(element)
        setupSubTitle(element)
        setupActionButtons(element)
    }

    private fun setupBackgroundType(author: Author) {
        setBackgroundColorType(colorsProvider.backgroundTypeFor(author))
    }

    private fun setupActionButtons(element: Attachment) {
        // An empty list hides the row and clears its buttons, so a previous attachment's buttons
        // are not kept.
        val rowVisible = element.actions.isNotEmpty()
        binding.actionButtonsContainerView.setVisible(rowVisible)
        if (rowVisible) {
            with(binding.actionButtonsContainerView) {
                setButtons(element.actions, true)
                // Reads onActionButtonClick at click time, so assigning the property after bind
                // still takes effect.
                setOnActionButtonClick { this@ChatBubbleView.onActionButtonClick(it) }
            }
        } else {
            binding.actionButtonsContainerView.clearButtons()
        }
    }

    private fun setupSubTitle(element: Attachment) {
        val subTitleExists = element.subtitle != null
        binding.subtitleTextView.setVisible(subTitleExists)
        // A null subtitle only hides the view, and its old text stays set but unseen.
        element.subtitle?.let { subtitle ->
            val subtitleColor = colorsProvider.subtitleColor()
            binding.subtitleTextView.text = subtitle
            binding.subtitleTextView.setTextColor(subtitleColor)
        }
    }

    private fun setupTitle(element: Attachment) {
        // The title view is never hidden here, whatever the attachment holds.
        val titleColor = colorsProvider.titleColorFor(element.titleStyle)
        binding.title.text = element.title
        binding.title.setTextColor(titleColor)
    }

    fun inflateBinding() {
        val inflater = layoutInflater
        binding = ImageMessageBinding.inflate(inflater, this)
    }
}
