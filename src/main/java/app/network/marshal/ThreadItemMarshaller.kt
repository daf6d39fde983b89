/*
 * Writes a Message.Element as four strings: typename, title, subtitle and imageUrl. It then writes
 * its buttons list, which SectionListWriter turns into one object per Button3, in list order.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ThreadItemMarshaller(val value: Message.Element) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.Element.fields[0], value.typename)
        writer.writeString(Message.Element.fields[1], value.title)
        writer.writeString(Message.Element.fields[2], value.subtitle)
        writer.writeString(Message.Element.fields[3], value.imageUrl)
        writer.writeList(Message.Element.fields[4], value.buttons, SectionListWriter)
    }
}
