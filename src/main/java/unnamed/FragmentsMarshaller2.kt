/*
 * Writes the Message fragment of an ItemOperation.Item.Fragments by handing the fragment's own
 * marshaller to the response writer.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class FragmentsMarshaller2(
        private val fragments: ItemOperation.Item.Fragments
) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeFragment(fragments.message.marshaller())
    }
}
