/*
 * Writes the message fragment of a SendReferral result into the current response object through
 * that fragment's own marshaller.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class FragmentMarshaller(private val fragment: SendReferralMutation.SendReferral.Fragments) : ResponseFieldMarshaller {

    override fun marshal(writer: ResponseWriter) {
        writer.writeFragment(fragment.message.marshaller())
    }
}
