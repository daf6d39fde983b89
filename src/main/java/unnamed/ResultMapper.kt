package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Writes a sign-in result (its type name and token) in the order of SignInMutation.Result.FIELDS.
 */
class ResultMapper(private val result: SignInMutation.Result) : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
        writer.writeString(SignInMutation.Result.FIELDS[0], result.__typename)
        writer.writeString(SignInMutation.Result.FIELDS[1], result.token)
    }
}
