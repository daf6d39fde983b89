/*
 * Writes a Message.AsActionButtonCall as three strings: typename, caption and phoneNumber. Each is
 * written against the AsActionButtonCall.fields descriptor at the same index, so order and index
 * must stay in step.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class AuthorMarshaller(val value: Message.AsActionButtonCall) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsActionButtonCall.fields[0], value.typename)
        writer.writeString(Message.AsActionButtonCall.fields[1], value.caption)
        writer.writeString(Message.AsActionButtonCall.fields[2], value.phoneNumber)
    }
}
