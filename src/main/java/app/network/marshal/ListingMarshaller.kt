/*
 * Writes a Message.AsCarouselTemplate as typename and ratio strings, then its elements list.
 * CommentListWriter writes that list as one object per Element, in list order.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ListingMarshaller(val value: Message.AsCarouselTemplate) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(Message.AsCarouselTemplate.fields[0], value.typename)
        // ratio is the enum's raw value, a string already.
        writer.writeString(Message.AsCarouselTemplate.fields[1], value.ratio)
        writer.writeList(Message.AsCarouselTemplate.fields[2], value.elements, CommentListWriter)
    }
}
