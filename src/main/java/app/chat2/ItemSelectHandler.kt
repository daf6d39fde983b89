/*
 * Hands the tapped file message's fileId to the view model to download or open it.
 */
package app.chat2

import chat.message.ChatItem.ChatMessage.GenericFileMessage

class ItemSelectHandler(
    private val owner: ChatFragment,
) : (GenericFileMessage) -> Unit {
    override fun invoke(item: GenericFileMessage) {
        owner.chatViewModel.downloadOrOpenFile(item.fileId)
    }
}
