/*
 * Writes a Message.AsFile as four strings and one nested object. Each value is paired with the
 * AsFile.fields descriptor at the same index.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ArticleMarshaller(val value: Message.AsFile) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsFile.fields[0], value.typename)
        writer.writeString(Message.AsFile.fields[1], value.fileId)
        writer.writeString(Message.AsFile.fields[2], value.url)
        // fileType is the enum's raw value, a string already.
        writer.writeString(Message.AsFile.fields[3], value.fileType)
        // dimensions is optional: when it is null, no marshaller is built and null goes to
        // writeObject.
        writer.writeObject(Message.AsFile.fields[4], value.dimensions?.marshaller())
    }
}
