/*
 * Writes a Message.Button1 as its typename, then three fragment writes for the default, url and
 * call forms, in that order. Each write gets null when its form is absent.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ProfileMarshaller(val value: Message.Button1) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.Button1.fields[0], value.typename)
        val asActionButtonDefault = value.asActionButtonDefault
        writer.writeFragment(asActionButtonDefault?.marshaller())
        val asActionButtonUrl = value.asActionButtonUrl
        writer.writeFragment(asActionButtonUrl?.marshaller())
        val asActionButtonCall = value.asActionButtonCall
        writer.writeFragment(asActionButtonCall?.marshaller())
    }
}
