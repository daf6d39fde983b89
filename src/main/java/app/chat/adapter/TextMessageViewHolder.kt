/*
 * Renders an announcement message as an icon beside a text label inside a rounded, outlined box.
 * Colors come from the injected AuthManager's style and are each computed once per holder, on
 * first use during bind. The Koin instance is taken from Priledex rather than a global default.
 * create inflates the layout without attaching it to the parent, as RecyclerView expects.
 */
package app.chat.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconLabelBinding
import chat.message.ChatItem.ChatMessage.AnnouncementMessage
import views.BubbleColorType
import extensions.dpToPx
import extensions.layoutInflater
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import theme.AuthManager

/**
 * Text line view holder for [AnnouncementMessage].
 */
internal class TextMessageViewHolder(
    private val binding: IconLabelBinding,
) : RecyclerView.ViewHolder(binding.layout), KoinComponent {
    private val styleProvider: AuthManager by inject()

    private val backgroundColor: Int by lazy { styleProvider.style.backgroundColor }
    private val strokeColor: Int by lazy { styleProvider.style.strokeColor }
    private val textColor: Int by lazy { styleProvider.style.textColor }

    private val colorType: BubbleColorType by lazy { BubbleColorType.ChatThemeSingle(styleProvider.style.chatThemeColor) }

    /**
     * Binds the announcement text and applies its colors.
     */
    fun bindItem(item: AnnouncementMessage) {
        // Apply background stroke.
        if (binding.content.background == null) {
            // The background is built only when none is set, so a recycled holder keeps its first
            // drawable instead of allocating a new one on every bind.
            binding.content.background = GradientDrawable().apply {
                // A 12 dp corner radius and a 1 dp stroke are converted to pixels for the screen
                // density.
                cornerRadius = dpToPx(12).toFloat()
                color = ColorStateList.valueOf(backgroundColor)
                setStroke(dpToPx(1), ColorStateList.valueOf(strokeColor))
            }
        }

        // Set text and color.
        binding.label.apply {
            text = item.text
            setTextColor(textColor)
        }

        binding.icon.setFillColorType(colorType)
    }

    override fun getKoin() = Priledex.getKoinInstance()

    companion object Factory {
        fun create(parent: ViewGroup): TextMessageViewHolder {
            val binding = IconLabelBinding.inflate(parent.layoutInflater(), parent, false)

            return TextMessageViewHolder(binding)
        }
    }
}
