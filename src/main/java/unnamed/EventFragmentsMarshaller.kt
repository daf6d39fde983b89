/*
 * Writes the Message fragment held by a MessagesQuery.Node.Fragments into a response writer, using
 * that fragment's own marshaller.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class EventFragmentsMarshaller(
        private val fragments: MessagesQuery.Node.Fragments
) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeFragment(fragments.message.marshaller())
    }
}
