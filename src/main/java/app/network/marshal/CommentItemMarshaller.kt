/*
 * Writes a Message.AsUrlButtonTemplate as four strings: typename, message, caption and url, in the
 * order of AsUrlButtonTemplate.fields. Moving a property means moving its index too.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class CommentItemMarshaller(val value: Message.AsUrlButtonTemplate) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsUrlButtonTemplate.fields[0], value.typename)
        writer.writeString(Message.AsUrlButtonTemplate.fields[1], value.message)
        writer.writeString(Message.AsUrlButtonTemplate.fields[2], value.caption)
        writer.writeString(Message.AsUrlButtonTemplate.fields[3], value.url)
    }
}
