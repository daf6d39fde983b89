/*
 * Writes a Message.AsButton as two strings: typename at index 0 and buttonId at index 1 of
 * AsButton.fields.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class LinkMarshaller(val value: Message.AsButton) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsButton.fields[0], value.typename)
        writer.writeString(Message.AsButton.fields[1], value.buttonId)
    }
}
