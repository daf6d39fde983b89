/*
 * Sends a tapped quick-reply choice to the view model as a button click, using the choice's id and
 * text.
 */
package app.chat2

import chat.message.ChatItem.ChatMessage
import chat.message.ChoiceItem

class QuickButtonClickHandler(
    private val owner: ChatFragment,
) : (ChatMessage, ChoiceItem) -> Unit {
    override fun invoke(message: ChatMessage, quickButton: ChoiceItem) {
        owner.chatViewModel.onButtonClicked(quickButton.id, quickButton.text)
    }
}
