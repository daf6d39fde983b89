package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes a QuickButton as three strings; each fields index must match the property beside it.
 */
class FragmentMarshaller(val value: Message.QuickButton) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.QuickButton.fields[0], value.typename)
        writer.writeString(Message.QuickButton.fields[1], value.caption)
        writer.writeString(Message.QuickButton.fields[2], value.buttonId)
    }
}
