package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes a Button2 as three strings; each fields index must match the property beside it.
 */
class FragmentMarshaller(val value: Message.Button2) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.Button2.fields[0], value.typename)
        writer.writeString(Message.Button2.fields[1], value.caption)
        writer.writeString(Message.Button2.fields[2], value.buttonId)
    }
}
