package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ConversationDataMarshaller(private val data: SendReferralMutation.SendReferral) : ResponseFieldMarshaller {

    override fun marshal(writer: ResponseWriter) {
        // Index 0 of FIELDS must be the typename field. The fragment fields are written
        // after it into the same object.
        writer.writeString(SendReferralMutation.SendReferral.FIELDS[0], data.__typename)
        data.fragments.marshaller().marshal(writer)
    }
}
