/*
 * Writes a Message.AsActionButtonCall3 as three strings: typename, caption and phoneNumber. Each
 * is paired with the AsActionButtonCall3.fields descriptor at the same index.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class SourceMarshaller(val value: Message.AsActionButtonCall3) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsActionButtonCall3.fields[0], value.typename)
        writer.writeString(Message.AsActionButtonCall3.fields[1], value.caption)
        writer.writeString(Message.AsActionButtonCall3.fields[2], value.phoneNumber)
    }
}
