/*
 * Maps the names the chat bindings inflate to the app's R.layout values. Most names are the
 * resource name without its chat_ prefix. Only two differ: chat is chat_fragment and
 * priledexLogoButton is chat_logo. When renaming a layout file, search by resource name.
 */
package res

import com.zenkafinance.microloans.R

/**
 * The chat screen's layouts that ship (R.layout), by the names the bindings inflate.
 */
object Layouts {
    const val actionButtons = R.layout.chat_action_buttons
    /**
     * Points to chat_fragment; it does not follow the pattern of the other names.
     */
    const val chat = R.layout.chat_fragment
    const val complexCard = R.layout.chat_complex_card
    const val composer = R.layout.chat_composer
    const val dateSeparator = R.layout.chat_date_separator
    const val deliveryStatus = R.layout.chat_delivery_status
    const val iconLabel = R.layout.chat_icon_label
    const val imageLoading = R.layout.chat_image_loading
    /**
     * imageMessage and messageImage are two separate layouts, chat_image_message and
     * chat_message_image. Swapping them still compiles.
     */
    const val imageMessage = R.layout.chat_image_message
    const val loadingIndicator = R.layout.chat_loading_indicator
    const val messageActions = R.layout.chat_message_actions
    const val messageImage = R.layout.chat_message_image
    const val notificationBar = R.layout.chat_notification_bar
    const val playButton = R.layout.chat_play_button
    /**
     * Points to chat_logo; the name does not follow its resource.
     */
    const val priledexLogoButton = R.layout.chat_logo
    const val progress = R.layout.chat_progress
    const val scrollableRow = R.layout.chat_scrollable_row
    const val suggestions = R.layout.chat_suggestions
    const val textBubble = R.layout.chat_text_bubble
    const val textMessage = R.layout.chat_text_message
    const val toggleButton = R.layout.chat_toggle_button
    const val typingIndicator = R.layout.chat_typing_indicator
    const val vectorIcons = R.layout.chat_vector_icons
    const val videoActions = R.layout.chat_video_actions
    const val videoBubble = R.layout.chat_video_bubble
    const val videoThumbnail = R.layout.chat_video_thumbnail
}
