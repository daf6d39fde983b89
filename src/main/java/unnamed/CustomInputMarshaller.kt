/*
 * Writes a MessagesQuery.Messages value to an Apollo ResponseWriter in RESPONSE_FIELDS order:
 * __typename as a string, next as a custom scalar, and edges as a list.
 */
package unnamed

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class CustomInputMarshaller(val value: MessagesQuery.Messages): ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(MessagesQuery.Messages.RESPONSE_FIELDS[0], value.__typename)
        // RESPONSE_FIELDS[1] must be a ResponseField.CustomTypeField, or this cast throws ClassCastException.
        writer.writeCustom(MessagesQuery.Messages.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, value.next)

        // ListItemsWriter writes each element of edges into the list field.
        writer.writeList(MessagesQuery.Messages.RESPONSE_FIELDS[2], value.edges, ListItemsWriter)
    }
}
