/*
 * Models chat entries as a sealed hierarchy of immutable data classes that share an id, author,
 * millisecond timestamp, delivery status and a details flag. Because the hierarchy is sealed, a
 * `when` over a Message can be exhaustive without an else branch. Each subclass re-declares the
 * shared fields as overrides and passes the same values to the base constructor, so reads through
 * a Message reference and through the concrete type always agree.
 */
package app.chat

/**
 * The base properties are open so that data subclasses can redeclare them in their own primary
 * constructors, which puts them into the generated equals, hashCode, toString and copy.
 */
sealed class Message(
    open val id: String,
    open val author: User,
    open val timestampMillis: Long,
    open val messageStatus: MessageStatus,
    open val showDetails: Boolean,
) {

    /**
     * Two Announcements with the same text but different Visibility are unequal, since both fields
     * are constructor properties.
     */
    data class Announcement(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val text: String,
        val visibility: Visibility,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails) {

        /**
         * Only these two values exist, so a `when` over Visibility needs no else branch.
         */
        enum class Visibility {
            PERSISTENT,
            TEMPORARY
        }
    }

    data class TextMessage(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val text: String,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    /**
     * showDetails is fixed to false here and is not a constructor parameter, so copy() cannot
     * change it and equality ignores it.
     */
    data class TypingOn(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails = false)

    /**
     * fileId is required while fileName, fileUrl, dimensions and contentUri may be null. Code
     * reading this type must handle each null case. Download progress lives in fileDownloadStatus,
     * so changing it means copy() with a new value.
     */
    data class FileMessage(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val fileName: String?,
        val fileId: String,
        val fileUrl: String?,
        val dimensions: Dimensions?,
        val fileType: FileType,
        val contentUri: ContentUri?,
        val fileDownloadStatus: ContentState,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    /**
     * Equality compares the elements list element by element, so two carousels built from equal
     * elements in the same order are equal.
     */
    data class CarouselTemplate(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val elements: List<CarouselElement>,
        val ratio: CarouselAspectRatio,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    /**
     * The button type is written with its full name, app.chat.Button.CallButton, so it resolves to
     * the nested class of app.chat.Button.
     */
    data class CallButtonTemplate(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val message: String,
        val callActionButton: app.chat.Button.CallButton,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    data class UrlButtonTemplate(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val message: String,
        val urlActionButton: app.chat.Button.UrlButton,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    data class VideoTemplate(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val url: String,
        val buttons: List<app.chat.Button>,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    /**
     * Unlike VideoTemplate, this type carries optional Dimensions next to its url and button list.
     */
    data class ImageTemplate(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val url: String,
        val dimensions: Dimensions?,
        val buttons: List<app.chat.Button>,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    data class ButtonTemplate(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val caption: String,
        val buttonId: String,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    data class PersistentButtonsTemplate(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val message: String,
        val buttons: List<app.chat.Button>,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    /**
     * Holds QuickButton items rather than app.chat.Button, so its buttons cannot be mixed into the
     * lists of the other templates.
     */
    data class QuickButtonsTemplate(
        override val id: String,
        override val author: User,
        override val timestampMillis: Long,
        override val messageStatus: MessageStatus,
        override val showDetails: Boolean,
        val message: String,
        val buttons: List<QuickButton>,
    ) : Message(id, author, timestampMillis, messageStatus, showDetails)

    /**
     * The empty companion lets extension functions be declared on Message.Companion and called as
     * Message.name(...).
     */
    companion object
}
