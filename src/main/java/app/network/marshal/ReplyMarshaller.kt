/*
 * Writes a Message.AsActionButtonUrl1 as three strings: typename, caption and url. Each is paired
 * with the AsActionButtonUrl1.fields descriptor at the same index.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ReplyMarshaller(val value: Message.AsActionButtonUrl1) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsActionButtonUrl1.fields[0], value.typename)
        writer.writeString(Message.AsActionButtonUrl1.fields[1], value.caption)
        writer.writeString(Message.AsActionButtonUrl1.fields[2], value.url)
    }
}
