package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class GalleryMarshaller(val value: Message.AsQuickButtonsTemplate) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsQuickButtonsTemplate.fields[0], value.typename)
        writer.writeString(Message.AsQuickButtonsTemplate.fields[1], value.message)
        // Buttons go through ImageItemWriter, which writes each QuickButton in order and nothing for a
        // null list.
        writer.writeList(Message.AsQuickButtonsTemplate.fields[2], value.buttons, ImageItemWriter)
    }
}
