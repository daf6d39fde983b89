/*
 * Writes a Message.AsVideoTemplate as typename and url strings, then its buttons list.
 * ReviewListWriter writes that list as one object per Button4, in list order, and writes nothing
 * for a null list.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class GroupMarshaller(val value: Message.AsVideoTemplate) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsVideoTemplate.fields[0], value.typename)
        writer.writeString(Message.AsVideoTemplate.fields[1], value.url)
        writer.writeList(Message.AsVideoTemplate.fields[2], value.buttons, ReviewListWriter)
    }
}
