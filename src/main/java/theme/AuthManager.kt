/*
 * Every getter reads the ColorsConfiguration given at construction when it is called, and the
 * class keeps no other state. Per-author getters branch on isSent. The others return one fixed
 * field, or wrap an Int in ChatThemeSingle where a BubbleColorType is expected. colors(),
 * toggleColors(), actionButtonColors() and style build a new small data object on every call.
 * MessageBubbleStyler takes this class and reads messageTimestampColor for message times.
 */
package theme

import ai.priledex.ui.view.NotificationBar.NotificationSeverity
import app.chat.ColorsConfiguration
import chat.message.Author
import views.BubbleColorType
import views.BubbleColorType.ChatThemeSingle

/**
 * The chat screen's colours, read from the colours configuration. Messages of the anonymous author
 * (the app's user) take the sent-message colours, all others the incoming-message colours.
 */
class AuthManager(private val colors: ColorsConfiguration) {

    /**
     * Only AnonymousAuthor counts as sent. Every other Author subtype, including any added later,
     * gets the incoming colours.
     */
    private fun Author.isSent() = this is Author.AnonymousAuthor

    /**
     * Both configuration fields are already a BubbleColorType, so nothing is wrapped here, unlike
     * in iconFillColor.
     */
    fun bubbleColorTypeFor(author: Author): BubbleColorType =
        if (author.isSent()) colors.sentMessageBackgroundColor else colors.incomingMessageBackgroundColor

    /**
     * A sent message's text uses sentMessageContentsColor. The file icon, download and completed
     * fills also use it for sent messages, so changing it recolours all four.
     */
    fun textColorFor(author: Author): Int =
        if (author.isSent()) colors.sentMessageContentsColor else colors.incomingMessagePrimaryTextColor

    fun linkColorFor(author: Author): Int =
        if (author.isSent()) colors.sentMessageLinksColor else colors.incomingMessageLinksColor

    /**
     * The sides read different kinds of field: the sent side an image upload colour, the incoming
     * side a file download colour.
     */
    fun loadingColor(author: Author): Int =
        if (author.isSent()) colors.sentMessageImageUploadLoadingColor else colors.incomingMessageDownloadFileLoadingColor

    fun loadingViewColorTint(author: Author): Int =
        if (author.isSent()) colors.sentMessageImagePlaceholderLoadingColor else colors.incomingMessageImagePlaceholderLoadingColor

    fun imageBackgroundColor(author: Author): Int =
        if (author.isSent()) colors.sentMessageImagePlaceholderBackgroundColor else colors.incomingMessageImagePlaceholderBackgroundColor

    /**
     * The wrapping is mixed. The sent Int is wrapped in ChatThemeSingle, while the incoming field
     * is already a BubbleColorType and is returned as it is.
     */
    fun iconFillColor(author: Author): BubbleColorType =
        if (author.isSent()) ChatThemeSingle(colors.sentMessageContentsColor) else colors.incomingMessageFileIconColor

    /**
     * Both branches are Ints, so the single ChatThemeSingle wraps whichever one is chosen.
     */
    fun downloadFillColor(author: Author): BubbleColorType = ChatThemeSingle(
        if (author.isSent()) colors.sentMessageContentsColor else colors.incomingMessageDownloadFileIconColor
    )

    fun completedFillColor(author: Author): BubbleColorType = ChatThemeSingle(
        if (author.isSent()) colors.sentMessageContentsColor else colors.incomingMessageFileDownloadSuccessIconColor
    )

    /**
     * From here down, the getters take no author and give the same colour for every message.
     */
    fun subtitleColor(): Int = colors.incomingMessageSecondaryTextColor

    fun authorNameColor(): Int = colors.messageAuthorNameTextColor

    /**
     * This is the section date colour; messageTimestampColor below is the per-message time colour.
     */
    fun timestampColor(): Int = colors.sectionDateTimeTextColor

    fun messageTimestampColor(): Int = colors.messageDateTimeTextColor

    fun progressColor(): Int = colors.chatMessagesLoadingColor

    fun getTypingDotsColor(): Int = colors.typingAnimationTintColor

    fun backgroundColor(): Int = colors.backgroundColor

    fun hintColor(): Int = colors.newMessageHintTextColor

    fun inputTextColor(): Int = colors.newMessageTextColor

    fun dividerColor(): Int = colors.separatorColor

    fun sendFillType(): BubbleColorType = colors.sendTextButtonColor

    fun attachmentFillType(): BubbleColorType = ChatThemeSingle(colors.sendAttachmentButtonColor)

    /**
     * Each delivery state reads one configuration colour for its fill and its text, so an icon and
     * its label always match. statusTextColor pairs with this getter.
     */
    fun deliveredFillType(): BubbleColorType = ChatThemeSingle(colors.messageStatusDeliveredColor)

    fun statusTextColor(): Int = colors.messageStatusDeliveredColor

    fun readFillType(): BubbleColorType = ChatThemeSingle(colors.messageStatusReadColor)

    fun readTextColor(): Int = colors.messageStatusReadColor

    fun errorFillType(): BubbleColorType = ChatThemeSingle(colors.messageStatusSendingErrorColor)

    fun errorTextColor(): Int = colors.messageStatusSendingErrorColor

    /**
     * A when with no else. A new NotificationSeverity value has to be mapped here and in
     * backgroundFor before this compiles.
     */
    fun colorFor(severity: NotificationSeverity): Int = when (severity) {
        NotificationSeverity.ERROR -> colors.notificationErrorContentsColor
        NotificationSeverity.SUCCESS -> colors.notificationSuccessContentsColor
    }

    /**
     * Same cases as colorFor, with the background field for each severity.
     */
    fun backgroundFor(severity: NotificationSeverity): Int = when (severity) {
        NotificationSeverity.ERROR -> colors.notificationErrorBackgroundColor
        NotificationSeverity.SUCCESS -> colors.notificationSuccessBackgroundColor
    }

    /**
     * The play button's icon.
     */
    fun bubbleColor(): BubbleColorType = ChatThemeSingle(colors.playVideoButtonPlayIconColor)

    /**
     * The vendor logo button's two icons: the vendor's mark and its "we run on" text.
     */
    fun primaryBubble(): BubbleColorType = ChatThemeSingle(colors.vendorLogoButtonVendorColor)

    /**
     * The companion of primaryBubble, reading the we-run-on colour.
     */
    fun secondaryBubble(): BubbleColorType = ChatThemeSingle(colors.vendorLogoButtonWeRunOnColor)

    /**
     * The backgrounds of the play button, the vendor logo button and the video thumbnail.
     */
    fun colors() = ViewColors(
        backgroundColor = colors.playVideoButtonBackgroundColor,
        pressedBackgroundColor = colors.playVideoButtonBackgroundPressedColor,
        fillColor = colors.vendorLogoButtonBackgroundColor,
        pressedFillColor = colors.vendorLogoButtonBackgroundPressedColor,
        borderColor = colors.vendorLogoButtonPressedStrokeColor,
        thumbnailBackground = colors.videoThumbnailPlaceholderColor,
    )

    /**
     * The quick buttons.
     */
    fun toggleColors() = ToggleColors(
        fill = colors.quickButtonBackgroundColor,
        pressedFill = colors.quickButtonBackgroundPressedColor,
        stroke = colors.quickButtonStrokeColor,
        pressedStroke = colors.quickButtonPressedStrokeColor,
        text = colors.quickButtonTextColor,
    )

    /**
     * The action buttons under messages and carousel cards.
     */
    fun actionButtonColors() = ToggleColors(
        fill = colors.actionButtonBackgroundColor,
        pressedFill = colors.actionButtonBackgroundPressedColor,
        stroke = colors.separatorColor,
        pressedStroke = colors.separatorColor,
        text = colors.actionButtonTextColor,
    )

    /**
     * The announcements.
     */
    val style: AnnouncementStyle
        get() = AnnouncementStyle(
            backgroundColor = colors.announcementBackgroundColor,
            strokeColor = colors.announcementStrokeColor,
            textColor = colors.announcementTextColor,
            chatThemeColor = colors.announcementIconColor,
        )

    /**
     * Built fresh by colors(). The first two fields belong to the play button, the next three to
     * the vendor logo button, and the last is the video thumbnail placeholder.
     */
    data class ViewColors(
        val backgroundColor: Int,
        val pressedBackgroundColor: Int,
        val fillColor: Int,
        val pressedFillColor: Int,
        val borderColor: Int,
        val thumbnailBackground: Int,
    )

    /**
     * Shared by toggleColors and actionButtonColors. For action buttons both stroke fields are
     * separatorColor, so pressing never changes the stroke.
     */
    data class ToggleColors(val fill: Int, val pressedFill: Int, val stroke: Int, val pressedStroke: Int, val text: Int)

    /**
     * Returned by the style getter, which builds a new instance on each read. chatThemeColor holds
     * the announcement icon colour.
     */
    data class AnnouncementStyle(val backgroundColor: Int, val strokeColor: Int, val textColor: Int, val chatThemeColor: Int)
}
