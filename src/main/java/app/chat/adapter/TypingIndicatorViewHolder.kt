/*
 * Shows a typing indicator row. bind styles the frame like a message bubble of the same author and
 * group position, then recolors a Lottie dots animation. The animation's Base layer is made fully
 * transparent through an opacity callback. Every layer path that ends in the ellipse fill gets
 * AuthManager's typing dots color. Dependencies come lazily from the Priledex Koin container.
 */
package app.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import theme.AuthManager
import styling.MessageBubbleStyler
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import app.binding.TypingIndicatorBinding
import extensions.layoutInflater
import chat.message.ChatItem.ChatMessage
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex

class TypingIndicatorViewHolder(
    private val binding: TypingIndicatorBinding,
): RecyclerView.ViewHolder(binding.root), KoinComponent {
    private val style by inject<AuthManager>()
    private val binder by inject<MessageBubbleStyler>()

    fun bind(item: ChatMessage.TypingOnMessage) {
        binder.applyBaseStyle(binding.root)
        binder.applyBubble(binding.frame, item.author, item.groupPosition)

        bindTypingAnimation()
        val containerColorType = style.bubbleColorTypeFor(item.author)
        binding.frame.setBackgroundColorType(containerColorType)
    }

    /**
     * The color is read once per bind and captured by the callback, so a theme change shows only
     * after the next bind.
     */
    private fun bindTypingAnimation(){
        val color = style.getTypingDotsColor()
        // "**" matches layers at any depth. The base path covers the Base layer and everything
        // under it, and the ellipse path hits that fill wherever it appears.
        val baseKeyPath = KeyPath("Base", "**")
        val ellipseKeyPath = KeyPath("**", "Ellipse 1", "Fill 1")

        // Hide the base layer
        binding.animation.addValueCallback(baseKeyPath, LottieProperty.OPACITY) { 0x00000000 }
        // Fill color
        binding.animation.addValueCallback(
            ellipseKeyPath,
            LottieProperty.COLOR
        ) { _ ->  color }
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    class Factory{
        fun create(parent: ViewGroup): TypingIndicatorViewHolder {
            val binding = TypingIndicatorBinding.inflate(parent.layoutInflater(), parent)
            return TypingIndicatorViewHolder(binding)
        }
    }

    companion object{
        const val DEFAULT_VIEW_TYPE = 0
    }
}
