package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes a MessageOperation.Message in the order of its FIELDS array.
 */
class MessageMarshaller(
        private val value: MessageOperation.Message
) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        // The indices must line up with MessageOperation.Message.FIELDS. Reordering FIELDS shifts
        // which value lands under which key.
        writer.writeString(MessageOperation.Message.FIELDS[0], value.`__typename`)
        // author is written as a string through its rawValue.
        writer.writeString(MessageOperation.Message.FIELDS[1], value.author.rawValue)
        writer.h(MessageOperation.Message.FIELDS[2], value.status)
    }
}
