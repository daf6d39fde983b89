/*
 * Writes a Message.AsActionButtonCall2 as three strings: typename, caption and phoneNumber. Each
 * is paired with the AsActionButtonCall2.fields descriptor at the same index.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class TagMarshaller(val value: Message.AsActionButtonCall2) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsActionButtonCall2.fields[0], value.typename)
        writer.writeString(Message.AsActionButtonCall2.fields[1], value.caption)
        writer.writeString(Message.AsActionButtonCall2.fields[2], value.phoneNumber)
    }
}
