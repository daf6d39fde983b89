/*
 * Writes a Message.AsActionButtonDefault2 as three strings: typename, caption and buttonId. Each
 * is written against the AsActionButtonDefault2.fields descriptor at the same index.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class MediaMarshaller(val value: Message.AsActionButtonDefault2) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsActionButtonDefault2.fields[0], value.typename)
        writer.writeString(Message.AsActionButtonDefault2.fields[1], value.caption)
        writer.writeString(Message.AsActionButtonDefault2.fields[2], value.buttonId)
    }
}
