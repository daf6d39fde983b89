/*
 * Writes the Message fragment carried by a SendButton result through the fragment's own
 * marshaller; SendButtonMarshaller calls this after writing __typename.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class SendButtonFragmentsMarshaller(
    private val fragments: SendButtonMutation.SendButton.Fragments
) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeFragment(fragments.message.marshaller())
    }
}
