/*
 * Builds SignInMutation's variables. appId, instanceId, authorId and authType are always sent.
 * authToken and password are added only when their defined flag is set, so an undefined one is
 * left out entirely rather than sent as null. valueMap and marshaller apply the same checks.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * SignInMutation's variables: the required ones always, authToken and password only when defined.
 */
class SignInVariables(private val mutation: SignInMutation) : Operation.Variables() {
    /**
     * The map holds the AuthType enum itself, while marshaller writes its rawValue string.
     */
    override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>(
        "appId" to mutation.appId,
        "instanceId" to mutation.instanceId,
        "authorId" to mutation.authorId,
        "authType" to mutation.authType,
    ).apply {
        if (mutation.authToken.defined) put("authToken", mutation.authToken.value)
        if (mutation.password.defined) put("password", mutation.password.value)
    }

    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeString("appId", mutation.appId)
        writer.writeString("instanceId", mutation.instanceId)
        writer.writeString("authorId", mutation.authorId)
        writer.writeString("authType", mutation.authType.rawValue)
        if (mutation.authToken.defined) writer.writeString("authToken", mutation.authToken.value)
        if (mutation.password.defined) writer.writeString("password", mutation.password.value)
    }
}
