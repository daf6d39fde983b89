/*
 * Defines the closed set of rows a chat list can hold: a random-id item, dated section headers and
 * a family of message variants, each handing the base class one itemId. Headers pass their id and
 * messages pass their messageId upward, so for those kinds itemId always equals that field. Every
 * message variant repeats messageId, timestampMillis, author, a nullable delivery state, a group
 * position and a details flag, then adds the payload for its kind. Because both hierarchies are
 * sealed, a when over ChatItem or ChatMessage can be exhaustive, and a new subclass must be added
 * to every exhaustive when.
 */
package chat.message

import app.chat.ContentState
import app.chat.ContentUri
import java.util.UUID

/**
 * The constructor value becomes itemId unless a subclass overrides the getter; nothing here checks
 * that ids are unique or non-empty.
 */
sealed class ChatItem (open val itemId: String) {

    // Item identified by a freshly generated random id
    class RandomIdItem : ChatItem(UUID.randomUUID().toString()) {

        companion object {
            /**
             * Built once, when the companion is first used, so every use of DEFAULT shares one id,
             * while each new RandomIdItem() draws a fresh UUID. As a plain class it compares by
             * reference, so two instances are equal only when they are the same object.
             */
            val DEFAULT = RandomIdItem()
        }
    }

    /**
     * As a data class, equals and hashCode cover id, timestampMillis, authorData and showDateTime;
     * the inherited itemId plays no part.
     */
    data class SectionHeader(val id: String,
                             val timestampMillis: Long,
                             val authorData: AuthorData,
                             val showDateTime: Boolean) : ChatItem(id) {

        /**
         * Reads straight from id, the same value passed to the base constructor, so itemId and id
         * cannot differ.
         */
        override val itemId get() = id

        /**
         * Sealed, so author data is either the empty marker or a pair of optional names.
         */
        sealed class AuthorData {

            class EmptyAuthorData : AuthorData() {
                companion object {
                    /**
                     * EmptyAuthorData compares by reference, so headers built with this shared
                     * instance stay equal, whereas separate EmptyAuthorData() instances make
                     * otherwise identical headers unequal.
                     */
                    val EMPTY = EmptyAuthorData()
                }
            }

            /**
             * Either name may be null. Not a data class, so two AuthorNames holding the same names
             * are unequal, and headers compare equal only when they share one instance.
             */
            class AuthorNames(val displayName: String?, val username: String?) : AuthorData() {
            }

        }

    }

    /**
     * Each variant overrides the three shared properties and passes its messageId up as itemId.
     * Variant equality covers every constructor value, so a copy with a changed messageStatus,
     * groupPosition or showDetails is unequal to the original.
     */
    sealed class ChatMessage(open val messageId: String,
                             open val timestampMillis: Long,
                             open val author: Author) : ChatItem(messageId) {

        /**
         * Carries only the shared fields and no payload.
         */
        data class TypingOnMessage(override val messageId: String,
                            override val timestampMillis: Long,
                            override val author: Author,
                            val messageStatus: DeliveryState?,
                            val groupPosition: GroupPosition,
                            val showDetails: Boolean
        ) : ChatMessage(messageId, timestampMillis, author)

        data class TextMessage(override val messageId: String,
                        override val timestampMillis: Long,
                        override val author: Author,
                        val messageStatus: DeliveryState?,
                        val groupPosition: GroupPosition,
                        val showDetails: Boolean,
                        val text: String
        ) : ChatMessage(messageId, timestampMillis, author)

        /**
         * Has exactly the same fields as TextMessage; only the type separates the two, so code
         * must dispatch on type to treat them differently.
         */
        data class AnnouncementMessage(override val messageId: String,
                                override val timestampMillis: Long,
                                override val author: Author,
                                val messageStatus: DeliveryState?,
                                val groupPosition: GroupPosition,
                                val showDetails: Boolean,
                                val text: String
        ) : ChatMessage(messageId, timestampMillis, author)

        data class ActionButtonsTemplate(override val messageId: String,
                                         override val timestampMillis: Long,
                                         override val author: Author,
                                         val messageStatus: DeliveryState?,
                                         val groupPosition: GroupPosition,
                                         val showDetails: Boolean,
                                         val message: String,
                                         val buttons: List<ActionPayload>
        ) : ChatMessage(messageId, timestampMillis, author)

        data class ButtonMessage(override val messageId: String,
                          override val timestampMillis: Long,
                          override val author: Author,
                          val messageStatus: DeliveryState?,
                          val groupPosition: GroupPosition,
                          val showDetails: Boolean,
                          val caption: String,
                          val buttonId: String,
        ) : ChatMessage(messageId, timestampMillis, author)

        /**
         * Its buttons hold ChoiceItem values rather than ActionButtonsTemplate's ActionPayload
         * list, and showQuickButtons is stored as a separate flag beside them.
         */
        data class QuickButtonsTemplate(override val messageId: String,
                                        override val timestampMillis: Long,
                                        override val author: Author,
                                        val messageStatus: DeliveryState?,
                                        val groupPosition: GroupPosition,
                                        val showDetails: Boolean,
                                        val message: String,
                                        val buttons: List<ChoiceItem>,
                                        val showQuickButtons: Boolean,
        ) : ChatMessage(messageId, timestampMillis, author)

        /**
         * Holds buttons, mediaType and mediaRatio but no text or file fields.
         */
        data class MediaTemplate(override val messageId: String,
                                 override val timestampMillis: Long,
                                 override val author: Author,
                                 val messageStatus: DeliveryState?,
                                 val groupPosition: GroupPosition,
                                 val showDetails: Boolean,
                                 val buttons: List<ActionPayload>,
                                 val mediaType: Caption,
                                 val mediaRatio: CornerStyle
        ) : ChatMessage(messageId, timestampMillis, author)

        /**
         * The elements list may be empty; nothing here enforces a minimum count.
         */
        data class CarouselTemplate(override val messageId: String,
                                 override val timestampMillis: Long,
                                 override val author: Author,
                                 val messageStatus: DeliveryState?,
                                 val groupPosition: GroupPosition,
                                 val showDetails: Boolean,
                                 val elements: List<Attachment>
        ) : ChatMessage(messageId, timestampMillis, author)

        /**
         * Only fileId is required; fileName, fileUrl and contentUri may each be null, so readers
         * must handle any combination being absent.
         */
        data class GenericFileMessage(override val messageId: String,
                               override val timestampMillis: Long,
                               override val author: Author,
                               val messageStatus: DeliveryState?,
                               val groupPosition: GroupPosition,
                               val showDetails: Boolean,
                               val fileId: String,
                               val fileName: String?,
                               val fileUrl: String?,
                               val contentUri: ContentUri?,
                               val fileIconType: FileIconType,
                               val fileDownloadStatus: ContentState
        ) : ChatMessage(messageId, timestampMillis, author)

        /**
         * Shares the file fields of GenericFileMessage but carries mediaRatio in place of an icon
         * type and a download status.
         */
        data class ImageFileMessage(override val messageId: String,
                             override val timestampMillis: Long,
                             override val author: Author,
                             val messageStatus: DeliveryState?,
                             val groupPosition: GroupPosition,
                             val showDetails: Boolean,
                             val fileId: String,
                             val fileName: String?,
                             val fileUrl: String?,
                             val contentUri: ContentUri?,
                             val mediaRatio: CornerStyle
        ) : ChatMessage(messageId, timestampMillis, author)

        /**
         * Field for field the same as ImageFileMessage, so only the type marks a message as video.
         */
        data class VideoFileMessage(override val messageId: String,
                             override val timestampMillis: Long,
                             override val author: Author,
                             val messageStatus: DeliveryState?,
                             val groupPosition: GroupPosition,
                             val showDetails: Boolean,
                             val fileId: String,
                             val fileName: String?,
                             val fileUrl: String?,
                             val contentUri: ContentUri?,
                             val mediaRatio: CornerStyle
        ) : ChatMessage(messageId, timestampMillis, author)

    }

}

/**
 * True for chat messages, false for section headers and the loading row.
 */
fun ChatItem.isMessage(): Boolean = this is ChatItem.ChatMessage
