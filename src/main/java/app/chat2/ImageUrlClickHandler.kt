/*
 * Opens the tapped image URL in the gallery through the view model; the message is ignored.
 */
package app.chat2

import chat.message.ChatItem.ChatMessage

class ImageUrlClickHandler(
    private val owner: ChatFragment,
) : (ChatMessage, String) -> Unit {
    override fun invoke(message: ChatMessage, imageUrl: String) {
        owner.chatViewModel.openGallery(imageUrl)
    }
}
