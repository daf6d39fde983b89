/*
 * Shows one chat attachment as a rounded bubble: an image, a caption title, a subtitle and a row
 * of action buttons. Its styler and color provider are resolved from the Priledex Koin instance.
 * The constructor inflates the binding, so `bind` can be called as soon as the view exists. `bind`
 * can be called again with other data, because each step sets visibility and content explicitly.
 */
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
import app.ext.setVisible
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import styling.MessageBubbleStyler
import theme.AuthManager

class ChatBubbleView: RoundedFrameLayout, KoinComponent {

    /**
     * Overriding `getKoin` makes the `inject` delegates below resolve from the Priledex instance
     * instead of the global Koin context.
     */
    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private val chatItemViewUtils: MessageBubbleStyler by inject()

    private val colorsProvider: AuthManager by inject()

    constructor(context: Context) : this(context, null)

    /**
     * The binding is inflated here so that the lateinit `binding` is set before `bind` or any
     * setup method reads it.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    var onActionButtonClick: (ActionPayload) -> Unit = {}

    lateinit var binding: ImageMessageBinding

    private fun setupRadii(element: Attachment) {
        chatItemViewUtils.applyRadii(this, element.cellPosition)
    }

    /**
     * The corner radii depend on the attachment's cell position, and the bubble color and image
     * tints depend on the author. The image, title, subtitle and buttons follow in that order.
     */
    fun bind(author: Author, element: Attachment) {
        setupRadii(element)
        setupBackgroundType(author)
        // A null URL hides the image view; the call below that sets the URL then does nothing.
        val imageExists = element.imageUrl != null
        binding.image.setVisible(imageExists)

        binding.image.setScaleType(ImageView.ScaleType.CENTER_CROP)

        binding.image.setLoadingViewColorTint(colorsProvider.loadingViewColorTint(author))
        binding.image.setBackgroundColor(colorsProvider.imageBackgroundColor(author))

        // The attachment's `cornerStyle` is handed to `applyMediaRatio` as the ratio, together
        // with the constraint layout that holds the bubble content.
        val ratio = element.cornerStyle
        binding.image.applyMediaRatio(ratio, binding.bubbleContentConstraintLayout)

        element.imageUrl?.let { binding.image.setImageUrl(it) }

        setupTitle(element)
        setupSubTitle(element)
        setupActionButtons(element)
    }

    private fun setupBackgroundType(author: Author) {
        setBackgroundColorType(colorsProvider.bubbleColorTypeFor(author))
    }

    /**
     * The row's visibility follows whether the attachment has buttons. An empty list clears the
     * container, so a rebound view keeps no buttons from earlier data.
     */
    private fun setupActionButtons(element: Attachment) {
        val rowVisible = element.buttons.isNotEmpty()
        binding.actionButtonsContainerView.setVisible(rowVisible)
        if (rowVisible) {
            with(binding.actionButtonsContainerView) {
                setButtons(element.buttons, true)
                // The property is read when a click happens, so a handler assigned after `bind`
                // still takes effect.
                setOnActionButtonClick { this@ChatBubbleView.onActionButtonClick(it) }
            }
        } else {
            binding.actionButtonsContainerView.clearButtons()
        }
    }

    private fun setupSubTitle(element: Attachment) {
        // Attachment carries no subtitle yet (only a caption, shown as the title), so this stays hidden.
        val subtitle: String? = null
        val subTitleExists = subtitle != null
        binding.subtitleTextView.setVisible(subTitleExists)
        subtitle?.let { subtitle ->
            val subtitleColor = colorsProvider.subtitleColor()
            binding.subtitleTextView.text = subtitle
            binding.subtitleTextView.setTextColor(subtitleColor)
        }
    }

    private fun setupTitle(element: Attachment) {
        val titleColor = colorsProvider.textColorFor(element.author)
        binding.title.text = element.caption
        binding.title.setTextColor(titleColor)
    }

    /**
     * This replaces `binding` with a fresh inflation attached to this view, so calling it a second
     * time adds another copy of the layout.
     */
    fun inflateBinding() {
        val inflater = layoutInflater()
        binding = ImageMessageBinding.inflate(inflater, this)
    }
}
