/*
 * Shows a chat transcript in a RecyclerView. Each ChatItem subtype gets its own view kind, a view
 * holder that receives only the click callbacks it needs, and a bind call that casts the holder
 * back to its concrete class. RecyclerView calls getItemViewType, then onCreateViewHolder with
 * that code, then onBindViewHolder. The three when blocks must stay in step, so each kind yields a
 * holder of the class its bind branch casts to. ChatDiffCallback decides which rows changed when a
 * new list is submitted.
 */
package chat

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.AttachmentRowViewHolder
import app.chat.adapter.DeliveryStatusViewHolder
import app.chat.adapter.GenericFileItemViewHolder
import app.chat.adapter.ImageFileItemViewHolder
import app.chat.adapter.LoadingViewHolder
import app.chat.adapter.MediaMessageViewHolder
import app.chat.adapter.MessageAuthorViewHolder
import app.chat.adapter.MessageViewHolder
import app.chat.adapter.TextMessageViewHolder
import app.chat.adapter.TextMessageViewHolder2
import app.chat.adapter.TypingIndicatorViewHolder
import app.chat.adapter.VideoFileItemViewHolder
import chat.message.ActionPayload
import chat.message.ChatItem
import chat.message.ChatItem.ChatMessage.ActionButtonsTemplate
import chat.message.ChatItem.ChatMessage.AnnouncementMessage
import chat.message.ChatItem.ChatMessage.ButtonMessage
import chat.message.ChatItem.ChatMessage.CarouselTemplate
import chat.message.ChatItem.ChatMessage.GenericFileMessage
import chat.message.ChatItem.ChatMessage.ImageFileMessage
import chat.message.ChatItem.ChatMessage.MediaTemplate
import chat.message.ChatItem.ChatMessage.QuickButtonsTemplate
import chat.message.ChatItem.ChatMessage.TextMessage
import chat.message.ChatItem.ChatMessage.TypingOnMessage
import chat.message.ChatItem.ChatMessage.VideoFileMessage
import chat.message.ChatItem.SectionHeader
import chat.message.ChoiceItem
import java.lang.ref.WeakReference

/**
 * The RecyclerView is held weakly and read only to size carousel rows, so the adapter keeps no
 * strong reference to it.
 */
class ChatAdapter(
  val recyclerView: WeakReference<RecyclerView>,
  val onRetryButtonClick: (ChatItem.ChatMessage) -> Unit,
  val onQuickButtonClick: (ChatItem.ChatMessage, ChoiceItem) -> Unit,
  val onPlayVideoButtonClick: (ChatItem.ChatMessage, String) -> Unit,
  val onImageClick: (ChatItem.ChatMessage, String) -> Unit,
  val onActionButtonClick: (ChatItem.ChatMessage, ActionPayload) -> Unit,
  val onOpenOrDownloadGenericFileButtonClick: (GenericFileMessage) -> Unit,
  val messageBubbleClicked: (ChatItem.ChatMessage) -> Unit
) : ListAdapter<ChatItem, RecyclerView.ViewHolder>(ChatDiffCallback) {

  /**
   * The item's kind is turned into an Int with codeOf, and onCreateViewHolder turns it back with
   * ViewKinds.kindOf.
   */
  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)

    // This when has no else branch, so the compiler requires it to cover every ChatItem subtype,
    // and a new subtype will not build until it is mapped here.
    return when (item) {
      is ChatItem.RandomIdItem -> ViewKinds.RandomIdItem

      is ActionButtonsTemplate -> ViewKinds.ActionButtonsTemplate
      is AnnouncementMessage -> ViewKinds.AnnouncementMessage
      is ButtonMessage -> ViewKinds.ButtonMessage
      is CarouselTemplate -> ViewKinds.CarouselTemplate
      is GenericFileMessage -> ViewKinds.GenericFileMessage
      is ImageFileMessage -> ViewKinds.ImageFileMessage
      is MediaTemplate -> ViewKinds.MediaTemplate
      is QuickButtonsTemplate -> ViewKinds.QuickButtonsTemplate
      is TextMessage -> ViewKinds.TextMessage
      is TypingOnMessage -> ViewKinds.TypingOnMessage
      is VideoFileMessage -> ViewKinds.VideoFileMessage
      is SectionHeader -> ViewKinds.SectionHeader
    }.codeOf()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Each cast relies on the holder made for the same kind in onCreateViewHolder. A mismatch
    // throws ClassCastException at bind time. RandomIdItem binds nothing because its loading
    // holder takes no data.
    when (val item = getItem(position)) {
      is ChatItem.RandomIdItem -> {
      }
      is ActionButtonsTemplate -> {
        (holder as MessageViewHolder).bindItem(item)
      }
      is AnnouncementMessage -> {
        (holder as TextMessageViewHolder).bindItem(item)
      }
      is ButtonMessage -> {
        (holder as DeliveryStatusViewHolder).bindItem(item)
      }
      is CarouselTemplate -> {
        // The width falls back to 0 when the RecyclerView has been collected or has not been
        // measured yet, so the carousel holder must handle a zero width.
        val widthPx = recyclerView.get()?.measuredWidth ?: 0
        (holder as AttachmentRowViewHolder).bind(widthPx, item)
      }
      is GenericFileMessage -> {
        (holder as GenericFileItemViewHolder).bind(item)
      }
      is ImageFileMessage -> {
        (holder as ImageFileItemViewHolder).bind(item)
      }
      is MediaTemplate -> {
        (holder as MediaMessageViewHolder).bind(item)
      }
      is QuickButtonsTemplate -> {
        (holder as app.chat.holder.MessageViewHolder).bind(item)
      }
      is TextMessage -> {
        (holder as TextMessageViewHolder2).bind(item)
      }
      is TypingOnMessage -> {
        (holder as TypingIndicatorViewHolder).bind(item)
      }
      is VideoFileMessage -> {
        (holder as VideoFileItemViewHolder).bind(item)
      }
      is SectionHeader -> {
        (holder as MessageAuthorViewHolder).bind(item)
      }
    }
  }

  /**
   * Each branch builds one holder class and passes it only the callbacks its rows use. For
   * example, a text message gets retry and bubble-click handlers, while a typing indicator gets
   * none.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (ViewKinds.kindOf(viewType)) {
      ViewKinds.RandomIdItem -> {
        LoadingViewHolder.create(parent)
      }
      ViewKinds.ActionButtonsTemplate -> {
        // Action-button rows report taps through onActionButtonClick.
        MessageViewHolder.Factory.create(parent, onActionButtonClick, messageBubbleClicked)
      }
      ViewKinds.AnnouncementMessage -> {
        TextMessageViewHolder.Factory.create(parent)
      }
      ViewKinds.ButtonMessage -> {
        DeliveryStatusViewHolder.Factory.create(parent, onRetryButtonClick, messageBubbleClicked)
      }
      ViewKinds.CarouselTemplate -> {
        // Carousel rows get only onActionButtonClick. Their width arrives later, at bind time.
        AttachmentRowViewHolder.AttachmentRowFactory.create(parent, onActionButtonClick)
      }
      ViewKinds.GenericFileMessage -> {
        GenericFileItemViewHolder.GenericFileFactory.create(
          parent,
          onOpenOrDownloadGenericFileButtonClick,
          onRetryButtonClick
        )
      }
      ViewKinds.ImageFileMessage -> {
        ImageFileItemViewHolder.create(parent, onImageClick, onRetryButtonClick)
      }
      ViewKinds.MediaTemplate -> {
        MediaMessageViewHolder.create(
          parent,
          onPlayVideoButtonClick,
          onImageClick,
          onActionButtonClick
        )
      }
      ViewKinds.QuickButtonsTemplate -> {
        // The fully qualified name is needed because this MessageViewHolder, in app.chat.holder,
        // is a different class from the imported app.chat.adapter.MessageViewHolder that is used
        // for action-button templates.
        app.chat.holder.MessageViewHolder.Factory.create(parent, onQuickButtonClick, messageBubbleClicked)
      }
      ViewKinds.TextMessage -> {
        TextMessageViewHolder2.Factory().create(parent, onRetryButtonClick, messageBubbleClicked)
      }
      ViewKinds.TypingOnMessage -> {
        TypingIndicatorViewHolder.Factory().create(parent)
      }
      ViewKinds.VideoFileMessage -> {
        VideoFileItemViewHolder.Factory().create(parent, onPlayVideoButtonClick, onRetryButtonClick)
      }
      ViewKinds.SectionHeader -> {
        // Section headers use MessageAuthorViewHolder. Text messages use TextMessageViewHolder2,
        // which also takes retry and bubble-click handlers.
        MessageAuthorViewHolder.create(parent)
      }
    }
  }

}
