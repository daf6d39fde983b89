/*
 * Writes a MessageStatus.Reference as three fields in RESPONSE_FIELDS order: __typename as a
 * string, then messageId and conversationId through writeCustom. Entries 1 and 2 are cast to
 * CustomTypeField, so any other field kind there throws ClassCastException.
 */
package unnamed

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ReferenceMarshaller(private val input: MessageStatus.Reference) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(MessageStatus.Reference.RESPONSE_FIELDS[0], input.__typename)
        writer.writeCustom(MessageStatus.Reference.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, input.messageId)
        writer.writeCustom(MessageStatus.Reference.RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, input.conversationId)
    }
}
