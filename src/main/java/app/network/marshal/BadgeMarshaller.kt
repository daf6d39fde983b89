/*
 * Writes a Message.AsActionButtonUrl as three strings: typename, caption and url. Each is paired
 * with the AsActionButtonUrl.fields descriptor at the same index.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class BadgeMarshaller(val value: Message.AsActionButtonUrl) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsActionButtonUrl.fields[0], value.typename)
        writer.writeString(Message.AsActionButtonUrl.fields[1], value.caption)
        writer.writeString(Message.AsActionButtonUrl.fields[2], value.url)
    }
}
