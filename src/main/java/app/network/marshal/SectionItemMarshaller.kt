/*
 * Writes a Message.AsActionButtonDefault as three strings: typename, caption and buttonId. Each is
 * paired with the AsActionButtonDefault.fields descriptor at the same index, so order matters.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class SectionItemMarshaller(val value: Message.AsActionButtonDefault) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsActionButtonDefault.fields[0], value.typename)
        writer.writeString(Message.AsActionButtonDefault.fields[1], value.caption)
        writer.writeString(Message.AsActionButtonDefault.fields[2], value.buttonId)
    }
}
