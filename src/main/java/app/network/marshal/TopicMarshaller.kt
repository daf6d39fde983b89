/*
 * Writes a Message.AsImageTemplate as typename and url strings, an optional dimensions object, and
 * a buttons list. ArticleListWriter writes that list as one object per Button22.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class TopicMarshaller(val value: Message.AsImageTemplate) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsImageTemplate.fields[0], value.typename)
        writer.writeString(Message.AsImageTemplate.fields[1], value.url)
        // When dimensions is null, no marshaller is built and null goes to writeObject.
        writer.writeObject(Message.AsImageTemplate.fields[2], value.dimensions?.marshaller())
        writer.writeList(Message.AsImageTemplate.fields[3], value.buttons, ArticleListWriter)
    }
}
