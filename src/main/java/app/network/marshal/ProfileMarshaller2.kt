/*
 * Writes a Message.AsActionButtonUrl3 into an Apollo ResponseWriter as three strings, typename,
 * caption and url, at FIELDS indexes 0 to 2, matching OfferMarshaller except for the source type.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ProfileMarshaller2(val `source`: Message.AsActionButtonUrl3) :
    ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(Message.AsActionButtonUrl3.FIELDS[0], `source`.__typename)
    writer.writeString(Message.AsActionButtonUrl3.FIELDS[1], `source`.caption)
    writer.writeString(Message.AsActionButtonUrl3.FIELDS[2], `source`.url)
  }
}
