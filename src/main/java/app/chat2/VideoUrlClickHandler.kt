/*
 * Opens the tapped video URL in a video app through the view model; the message is ignored.
 */
package app.chat2

import chat.message.ChatItem.ChatMessage

class VideoUrlClickHandler(
    private val owner: ChatFragment,
) : (ChatMessage, String) -> Unit {
    override fun invoke(message: ChatMessage, videoUrl: String) {
        owner.chatViewModel.openVideoApp(videoUrl)
    }
}
