/*
 * Marshals a NewMessage edge: writes its __typename into the first response field, then lets the
 * edge's fragments marshaller write the remaining fields.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class EdgeWriter(
  val edge: NewMessageSubscription.NewMessage
) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    writer.writeString(NewMessageSubscription.NewMessage.RESPONSE_FIELDS[0], edge.__typename)
    edge.fragments.marshaller().marshal(writer)
  }
}
