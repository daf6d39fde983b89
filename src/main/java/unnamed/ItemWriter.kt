/*
 * Marshals a SignUpMutation.Signup result into a ResponseWriter, writing __typename, userId and
 * password as strings to FIELDS entries 0, 1 and 2, in that order.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class ItemWriter(val item: SignUpMutation.Signup): ResponseFieldMarshaller {

    override fun marshal(writer: ResponseWriter) {
        writer.writeString(SignUpMutation.Signup.FIELDS[0], item.__typename)
        writer.writeString(SignUpMutation.Signup.FIELDS[1], item.userId)
        writer.writeString(SignUpMutation.Signup.FIELDS[2], item.password)
    }
}
