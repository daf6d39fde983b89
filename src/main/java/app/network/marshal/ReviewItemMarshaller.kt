/*
 * Writes a Message.AsActionButtonDefault1 as three strings: typename, caption and buttonId. Each
 * is paired with the AsActionButtonDefault1.fields descriptor at the same index, so order matters.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ReviewItemMarshaller(val value: Message.AsActionButtonDefault1) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsActionButtonDefault1.fields[0], value.typename)
        writer.writeString(Message.AsActionButtonDefault1.fields[1], value.caption)
        writer.writeString(Message.AsActionButtonDefault1.fields[2], value.buttonId)
    }
}
