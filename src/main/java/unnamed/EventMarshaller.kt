/*
 * Writes a MessagesQuery.Node: the __typename goes under the first response field, then the
 * fragments' marshaller writes the rest to the same writer.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class EventMarshaller(
        private val event: MessagesQuery.Node
) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(MessagesQuery.Node.RESPONSE_FIELDS[0], event.`__typename`)
        event.fragments.marshaller().marshal(writer)
    }
}
