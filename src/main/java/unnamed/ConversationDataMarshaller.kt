package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ConversationDataMarshaller(private val data: ConversationQuery.ConversationData) : ResponseFieldMarshaller {

    override fun marshal(writer: ResponseWriter) {
        // Index 0 of responseFields() must be the typename field. The fragment fields are written
        // after it into the same object.
        writer.writeString(ConversationQuery.ConversationData.responseFields()[0], data.typename)
        data.fragments.marshaller().marshal(writer)
    }
}
