/*
 * When invoked, hands the video message and its file URL to owner's playVideoCallback.
 */
package app.chat.adapter

import chat.message.ChatItem

internal class BindAction(
    private val owner: VideoFileItemViewHolder,
    private val item: ChatItem.ChatMessage.VideoFileMessage,
) : () -> Unit {
    override fun invoke() {
        owner.playVideoCallback(item, item.fileUrl)
    }
}
