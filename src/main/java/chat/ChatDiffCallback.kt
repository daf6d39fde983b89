/*
 * Tells ListAdapter how to diff two chat lists. Rows are the same item when their itemId values
 * match, and their contents are unchanged when both are the same subtype and compare equal.
 * RandomIdItem rows never match anything, so on every submit each one is treated as a removal plus
 * an insertion and is rebuilt.
 */
package chat

import androidx.recyclerview.widget.DiffUtil
import chat.message.ChatItem

object ChatDiffCallback : DiffUtil.ItemCallback<ChatItem>() {

  /**
   * DiffUtil calls this only for pairs that areItemsTheSame matched. If two items share an itemId
   * but differ in subtype, the result is false and the row is rebound.
   */
  override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
    return when {
      oldItem is ChatItem.ChatMessage.TextMessage && newItem is ChatItem.ChatMessage.TextMessage ||
        oldItem is ChatItem.ChatMessage.QuickButtonsTemplate && newItem is ChatItem.ChatMessage.QuickButtonsTemplate ||
        oldItem is ChatItem.ChatMessage.ButtonMessage && newItem is ChatItem.ChatMessage.ButtonMessage ||
        oldItem is ChatItem.ChatMessage.MediaTemplate && newItem is ChatItem.ChatMessage.MediaTemplate ||
        oldItem is ChatItem.ChatMessage.ActionButtonsTemplate && newItem is ChatItem.ChatMessage.ActionButtonsTemplate ||
        oldItem is ChatItem.ChatMessage.CarouselTemplate && newItem is ChatItem.ChatMessage.CarouselTemplate ||
        oldItem is ChatItem.ChatMessage.GenericFileMessage && newItem is ChatItem.ChatMessage.GenericFileMessage ||
        oldItem is ChatItem.ChatMessage.ImageFileMessage && newItem is ChatItem.ChatMessage.ImageFileMessage ||
        oldItem is ChatItem.ChatMessage.VideoFileMessage && newItem is ChatItem.ChatMessage.VideoFileMessage ||
        oldItem is ChatItem.ChatMessage.TypingOnMessage && newItem is ChatItem.ChatMessage.TypingOnMessage ||
        oldItem is ChatItem.ChatMessage.AnnouncementMessage && newItem is ChatItem.ChatMessage.AnnouncementMessage ||
        oldItem is ChatItem.SectionHeader && newItem is ChatItem.SectionHeader -> oldItem == newItem
      // This case gives the same result as the else branch, but it states outright that two
      // random-id items are never equal in content.
      oldItem is ChatItem.RandomIdItem && newItem is ChatItem.RandomIdItem -> false
      else -> false
    }
  }

  override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
    return when {
      // Random-id items are never treated as the same item.
      oldItem is ChatItem.RandomIdItem && newItem is ChatItem.RandomIdItem -> false
      else -> oldItem.itemId == newItem.itemId
    }
  }

}
