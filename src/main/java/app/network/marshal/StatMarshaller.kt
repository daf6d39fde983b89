/*
 * Writes a Message.AsTypingOn as two strings, typename and placeholder, each against the
 * AsTypingOn.fields descriptor that matches its position.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class StatMarshaller(val value: Message.AsTypingOn) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsTypingOn.fields[0], value.typename)
        // placeholder, a nullable string, must stay at index 1.
        writer.writeString(Message.AsTypingOn.fields[1], value.placeholder)
    }
}
