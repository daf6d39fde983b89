/*
 * Writes a Message.AsPersistentButtonsTemplate as typename and message strings, followed by its
 * buttons list. TagListWriter emits one object per Button1 and nothing for a null list.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ImageMarshaller(val value: Message.AsPersistentButtonsTemplate) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsPersistentButtonsTemplate.fields[0], value.typename)
        writer.writeString(Message.AsPersistentButtonsTemplate.fields[1], value.message)
        writer.writeList(Message.AsPersistentButtonsTemplate.fields[2], value.buttons, TagListWriter)
    }
}
