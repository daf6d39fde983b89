/*
 * Writes a Message.AsCallButtonTemplate as four strings: typename, message, caption and
 * phoneNumber. Each is matched by index to AsCallButtonTemplate.fields, so the order here must
 * follow that array.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class RatingMarshaller(val value: Message.AsCallButtonTemplate) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsCallButtonTemplate.fields[0], value.typename)
        writer.writeString(Message.AsCallButtonTemplate.fields[1], value.message)
        writer.writeString(Message.AsCallButtonTemplate.fields[2], value.caption)
        writer.writeString(Message.AsCallButtonTemplate.fields[3], value.phoneNumber)
    }
}
