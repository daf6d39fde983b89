/*
 * Routes a tapped action button to a view-model call chosen by the payload's subtype; the message
 * argument is not used.
 */
package app.chat2

import chat.message.ActionPayload
import chat.message.ChatItem.ChatMessage

class ActionButtonHandler(
    private val owner: ChatFragment,
) : (ChatMessage, ActionPayload) -> Unit {
    override fun invoke(message: ChatMessage, actionButton: ActionPayload) {
        when (actionButton) {
            is ActionPayload.FileAttachmentItem -> {
                owner.chatViewModel.openPhoneApp(actionButton.phoneNumber)
            }

            is ActionPayload.LinkAttachmentItem -> {
                // Link items go through the same onButtonClicked path as quick-reply buttons,
                // passing payload and title.
                owner.chatViewModel.onButtonClicked(actionButton.payload, actionButton.title)
            }

            is ActionPayload.ImageAttachmentItem -> {
                owner.chatViewModel.openWebBrowser(actionButton.url)
            }
        }
    }
}
