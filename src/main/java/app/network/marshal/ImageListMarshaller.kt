/*
 * Writes a Message.AsActionButtonCall1 as three strings: typename, caption and phoneNumber. Each
 * is matched by index to AsActionButtonCall1.fields, in the same layout as the other call-button
 * marshallers.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ImageListMarshaller(val value: Message.AsActionButtonCall1) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsActionButtonCall1.fields[0], value.typename)
        writer.writeString(Message.AsActionButtonCall1.fields[1], value.caption)
        writer.writeString(Message.AsActionButtonCall1.fields[2], value.phoneNumber)
    }
}
