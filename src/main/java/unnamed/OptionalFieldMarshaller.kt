/*
 * Writes a MessageStatus.Field: its __typename as the first response field, then its fragments,
 * handing writeFragment null when fragments is null.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class OptionalFieldMarshaller(private val field: MessageStatus.Field) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(MessageStatus.Field.RESPONSE_FIELDS[0], field.__typename)
        writer.writeFragment(field.fragments?.marshaller())
    }
}
