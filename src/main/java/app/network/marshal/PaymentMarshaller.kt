/*
 * Writes a Message.AsLocation into an Apollo ResponseWriter: the typename string at FIELDS[0],
 * then latitude and longitude at indexes 1 and 2, in that order.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class PaymentMarshaller(val `source`: Message.AsLocation) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(Message.AsLocation.FIELDS[0], `source`.__typename)
    // Coordinates go through writeDouble, while the typename goes through writeString.
    writer.writeDouble(Message.AsLocation.FIELDS[1], `source`.latitude)
    writer.writeDouble(Message.AsLocation.FIELDS[2], `source`.longitude)
  }
}
