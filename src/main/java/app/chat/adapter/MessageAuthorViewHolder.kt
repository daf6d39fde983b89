/*
 * Binds a section header shown with chat messages: an optional author row with name and avatar,
 * and an optional time label. Margins come from the styler. The author data decides whether the
 * name row shows, showDateTime decides whether the time label shows, and either one enlarges the
 * vertical padding.
 */
package app.chat.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextBubbleBinding
import chat.message.ChatItem
import chat.message.ChatItem.SectionHeader.AuthorData
import chat.message.ChatItem.SectionHeader.AuthorData.AuthorNames
import chat.message.ChatItem.SectionHeader.AuthorData.EmptyAuthorData
import coil.load
import coil.transform.CircleCropTransformation
import extensions.dpToPx
import extensions.layoutInflater
import format.toTimeString
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import styling.MessageBubbleStyler
import theme.AuthManager

internal class MessageAuthorViewHolder(
    private val binding: TextBubbleBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val messageLayoutHelper: MessageBubbleStyler by inject()
    private val colorScheme: AuthManager by inject()

    fun bind(item: ChatItem.SectionHeader) {
        // Both horizontal margins are reset on every bind to the styler's value, so the header
        // lines up with the message bubbles.
        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            val actualMargin = messageLayoutHelper.horizontalMargin()
            marginStart = actualMargin
            marginEnd = actualMargin
        }

        // The pair holds top and bottom padding, converted from dp. With a name or time shown it
        // is 10 top and 6 bottom; otherwise it is 8 top and 0 bottom, a small spacer only.
        val horizontalPaddingBottom = if (item.showDateTime || item.authorData is AuthorData.AuthorNames) {
            dpToPx(10) to dpToPx(6)
        } else {
            dpToPx(8) to 0
        }

        binding.root.setPadding(0, horizontalPaddingBottom.first, 0, horizontalPaddingBottom.second)

        // Being an expression over the two AuthorData cases, this when compiles only while they
        // cover every subtype. EmptyAuthorData yields nulls and hides the row. AuthorNames
        // supplies displayName as the title and username as the value passed to the icon loader.
        val (userName, imageUrl, showAuthorNames) = when (val authorData = item.authorData) {
            is EmptyAuthorData -> Triple(null, null, false)
            is AuthorNames -> Triple(authorData.displayName, authorData.username, true)
        }

        binding.container.isVisible = showAuthorNames

        binding.title.run {
            text = userName
            setTextColor(colorScheme.authorNameColor())
        }

        binding.icon.run {
            // The icon is hidden for a null or blank value, though load is still called with it;
            // loaded images cross-fade in and are cropped to a circle.
            isVisible = !imageUrl.isNullOrBlank()
            load(imageUrl) {
                crossfade(true)
                transformations(CircleCropTransformation())
            }
        }

        binding.label.run {
            isVisible = item.showDateTime
            // The time text and color are assigned even when the label is hidden, so the view
            // always reflects the current item.
            text = item.timestampMillis.toTimeString()
            setTextColor(colorScheme.timestampColor())
        }
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    companion object {

        fun create(parent: ViewGroup): MessageAuthorViewHolder {
            return MessageAuthorViewHolder(
                binding = TextBubbleBinding.inflate(parent.layoutInflater(), parent)
            )
        }
    }
}
