/*
 * Writes a SendButtonMutation.SendButton: the __typename goes under FIELDS[0], then its Fragments
 * marshaller adds the Message fragment to the same writer, so both land in one object.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class SendButtonMarshaller(
        private val sendButton: SendButtonMutation.SendButton
) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(SendButtonMutation.SendButton.FIELDS[0], sendButton.`__typename`)
        sendButton.fragments.marshaller().marshal(writer)
    }
}
