/*
 * Writes a Message.AsText as two strings: its typename at fields index 0 and its value at index 1.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class CategoryMarshaller(val value: Message.AsText) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsText.fields[0], value.typename)
        writer.writeString(Message.AsText.fields[1], value.value)
    }
}
