/*
 * Writes a Message.AsActionButtonUrl2 into an Apollo ResponseWriter as three strings, typename,
 * caption and url, at FIELDS indexes 0, 1 and 2 in that order.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class OfferMarshaller(val `source`: Message.AsActionButtonUrl2) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(Message.AsActionButtonUrl2.FIELDS[0], `source`.__typename)
    writer.writeString(Message.AsActionButtonUrl2.FIELDS[1], `source`.caption)
    writer.writeString(Message.AsActionButtonUrl2.FIELDS[2], `source`.url)
  }
}
