package app.network.marshal

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * The Message fragment (`fragment Message on Message` in the operations' documents): a message's
 * id, time, author and payload, and its status. The payload kinds read here are those the chat
 * shows: Text, File, Button, the URL, call and quick-button templates, TypingOn and Announcement;
 * the others come with their __typename only.
 */
data class Message(
    val __typename: String,
    val id: String,
    val time: Long,
    val author: Author,
    val payload: Payload,
    val status: String?,
) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeString(FIELDS[1], id)
        writer.writeCustom(FIELDS[2] as ResponseField.CustomTypeField, time)
        writer.writeObject(FIELDS[3], author.marshaller())
        writer.writeObject(FIELDS[4], payload.marshaller())
        writer.writeString(FIELDS[5], status)
    }

    data class Author(val __typename: String, val appId: String?, val userId: String, val metadata: Metadata?) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], appId)
            writer.writeString(FIELDS[2], userId)
            writer.writeObject(FIELDS[3], metadata?.marshaller())
        }

        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("appId", "appId", null, true, null),
                ResponseField.forString("userId", "userId", null, false, null),
                ResponseField.forObject("metadata", "metadata", null, true, null),
            )

            operator fun invoke(reader: ResponseReader) = Author(
                reader.readString(FIELDS[0])!!,
                reader.readString(FIELDS[1]),
                reader.readString(FIELDS[2])!!,
                reader.readObject(FIELDS[3]) { Metadata(it) },
            )
        }
    }

    data class Metadata(
        val __typename: String,
        val instanceId: String?,
        val appId: String?,
        val userId: String?,
        val firstName: String?,
        val lastName: String?,
        val profilePictureUrl: String?,
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            listOf(__typename, instanceId, appId, userId, firstName, lastName, profilePictureUrl)
                .forEachIndexed { i, value -> writer.writeString(FIELDS[i], value) }
        }

        companion object {
            val FIELDS = arrayOf("__typename", "instanceId", "appId", "userId", "firstName", "lastName", "profilePictureUrl")
                .map { ResponseField.forString(it, it, null, it != "__typename", null) }.toTypedArray()

            operator fun invoke(reader: ResponseReader) = Metadata(
                reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1]), reader.readString(FIELDS[2]),
                reader.readString(FIELDS[3]), reader.readString(FIELDS[4]), reader.readString(FIELDS[5]),
                reader.readString(FIELDS[6]),
            )
        }
    }

    data class Dimensions(val __typename: String, val width: Int, val height: Int) {
        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("width", "width", null, false, null),
                ResponseField.forInt("height", "height", null, false, null),
            )

            operator fun invoke(reader: ResponseReader) =
                Dimensions(reader.readString(FIELDS[0])!!, reader.readInt(FIELDS[1])!!, reader.readInt(FIELDS[2])!!)
        }
    }

    data class AsText(val value: String)
    data class AsFile(val fileId: String, val url: String?, val fileType: String, val dimensions: Dimensions?)
    data class AsButton(val buttonId: String)
    data class AsUrlButtonTemplate(val message: String, val caption: String, val url: String)
    data class AsCallButtonTemplate(val message: String, val caption: String, val phoneNumber: String)
    data class QuickButton(val caption: String, val buttonId: String)
    data class AsQuickButtonsTemplate(val message: String, val buttons: List<QuickButton>)
    data class AsTypingOn(val placeholder: String?)
    data class AsAnnouncement(val text: String, val visibility: String)

    /** The payload: its type name, and the fields of the kind it is. */
    data class Payload(
        val __typename: String,
        val asText: AsText? = null,
        val asFile: AsFile? = null,
        val asButton: AsButton? = null,
        val asUrlButtonTemplate: AsUrlButtonTemplate? = null,
        val asCallButtonTemplate: AsCallButtonTemplate? = null,
        val asQuickButtonsTemplate: AsQuickButtonsTemplate? = null,
        val asTypingOn: AsTypingOn? = null,
        val asAnnouncement: AsAnnouncement? = null,
    ) {
        fun marshaller() = ResponseFieldMarshaller { writer -> writer.writeString(TYPENAME, __typename) }

        companion object {
            private val TYPENAME = ResponseField.forString("__typename", "__typename", null, false, null)
            private fun string(name: String, optional: Boolean = false) = ResponseField.forString(name, name, null, optional, null)
            private val DIMENSIONS = ResponseField.forObject("dimensions", "dimensions", null, true, null)
            private val BUTTONS = ResponseField.forList("buttons", "buttons", null, false, null)

            operator fun invoke(reader: ResponseReader): Payload {
                val typename = reader.readString(TYPENAME)!!
                return when (typename) {
                    "Text" -> Payload(typename, asText = AsText(reader.readString(string("value"))!!))
                    "File" -> Payload(typename, asFile = AsFile(
                        reader.readString(string("fileId"))!!, reader.readString(string("url", true)),
                        reader.readString(ResponseField.forEnum("fileType", "type", null, false, null))!!,
                        reader.readObject(DIMENSIONS) { Dimensions(it) },
                    ))
                    "Button" -> Payload(typename, asButton = AsButton(reader.readString(string("buttonId"))!!))
                    "UrlButtonTemplate" -> Payload(typename, asUrlButtonTemplate = AsUrlButtonTemplate(
                        reader.readString(string("message"))!!, reader.readString(string("caption"))!!, reader.readString(string("url"))!!,
                    ))
                    "CallButtonTemplate" -> Payload(typename, asCallButtonTemplate = AsCallButtonTemplate(
                        reader.readString(string("message"))!!, reader.readString(string("caption"))!!, reader.readString(string("phoneNumber"))!!,
                    ))
                    "QuickButtonsTemplate" -> Payload(typename, asQuickButtonsTemplate = AsQuickButtonsTemplate(
                        reader.readString(string("message"))!!,
                        reader.readList(BUTTONS) { item ->
                            item.readObject { QuickButton(it.readString(string("caption"))!!, it.readString(string("buttonId"))!!) }
                        }!!.map { it!! },
                    ))
                    "TypingOn" -> Payload(typename, asTypingOn = AsTypingOn(reader.readString(string("placeholder", true))))
                    "Announcement" -> Payload(typename, asAnnouncement = AsAnnouncement(
                        reader.readString(string("text"))!!, reader.readString(ResponseField.forEnum("visibility", "visibility", null, false, null))!!,
                    ))
                    else -> Payload(typename)
                }
            }
        }
    }

    object Mapper {
        fun map(reader: ResponseReader) = Message(reader)
    }

    companion object {
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("id", "id", null, false, null),
            ResponseField.forCustomType("time", "time", null, false, CustomType.LONG, null),
            ResponseField.forObject("author", "author", null, false, null),
            ResponseField.forObject("payload", "payload", null, false, null),
            ResponseField.forEnum("status", "status", null, true, null),
        )

        operator fun invoke(reader: ResponseReader) = Message(
            reader.readString(FIELDS[0])!!,
            reader.readString(FIELDS[1])!!,
            reader.readCustomType<Any>(FIELDS[2] as ResponseField.CustomTypeField)!!.toString().toLong(),
            reader.readObject(FIELDS[3]) { Author(it) }!!,
            reader.readObject(FIELDS[4]) { Payload(it) }!!,
            reader.readString(FIELDS[5]),
        )
    }
}
