/*
 * Writes a NewMessage's Fragments by writing its message inline as a fragment through the
 * message's own marshaller.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class FragmentsMarshaller(private val fragments: NewMessageSubscription.NewMessage.Fragments) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeFragment(fragments.message.marshaller())
    }
}
