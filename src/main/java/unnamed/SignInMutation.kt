/*
 * Builds the GraphQL SignIn mutation for the Apollo client and parses its reply. The constructor
 * values become the request variables through SignInVariables, and the request body is composed
 * from them, the fixed operation id and the minified document. On the reply, DataMapper hands the
 * reader to Data.map, which calls Signin.map, which calls Result.map. Each of these reads its
 * fields by index from its own FIELDS array, so the array order and the indexes used must stay in
 * step.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import okio.ByteString

/**
 * authToken and password default to Input.absent(), matching the nullable $authToken and $password
 * in the document, while the other four variables are required there.
 */
class SignInMutation(val instanceId: String, val authorId: String, val authType: ClientConfigStore.AuthType, val authToken: Input<String> = Input.absent(), val password: Input<String> = Input.absent()) : ChatMutation<SignInMutation.Data, Operation.Variables> {

    // Client identifier sent as the appId variable of every sign-in request
    val appId: String = "your-app-id"

    @Transient
    private val variables: SignInVariables = SignInVariables(this)

    /**
     * This fixed hash identifies the operation when the request body is composed with autoPersist
     * instead of, or alongside, the full document.
     */
    override fun operationId(): String = "e3f6695a81933f89956ff5d35d9a1a5734c4ea14c14cdb9894747ebb886eb600"

    override fun queryDocument(): String = OPERATION_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataMapper()

    /**
     * Apollo's composer reads the operation id, name, document and variables from this object; the
     * two flags choose which of the id and document go into the body.
     */
    override fun composeRequestBody(autoPersist: Boolean, withDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersist, withDocument, scalarTypeAdapters)

    override fun wrapData(data: Data?): Data? = data

    /**
     * Compares the same six values in the same order that hashCode combines them, so equal
     * mutations always hash alike; the two Input values rely on Input's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SignInMutation) {
            return false
        }
        if (!this.appId.equals(other.appId)) {
            return false
        }
        if (!this.instanceId.equals(other.instanceId)) {
            return false
        }
        if (!this.authorId.equals(other.authorId)) {
            return false
        }
        if (!this.authType.equals(other.authType)) {
            return false
        }
        if (!this.authToken.equals(other.authToken)) {
            return false
        }
        if (!this.password.equals(other.password)) {
            return false
        }
        return true
    }

    /**
     * Folds each value with a factor of 31; for example, starting from h = 1 with a next hash of 2
     * gives 1 * 31 + 2 = 33.
     */
    override fun hashCode(): Int {
        var h = appId.hashCode()
        h = h * 31 + instanceId.hashCode()
        h = h * 31 + authorId.hashCode()
        h = h * 31 + authType.hashCode()
        h = h * 31 + authToken.hashCode()
        h = h * 31 + password.hashCode()
        return h
    }

    override fun toString(): String {
        return "SignInMutation(appId=$appId, instanceId=$instanceId, authorId=$authorId, authType=$authType, authToken=$authToken, password=$password)"
    }

    data class Data(val signin: Signin) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(FIELDS[0], this@Data.signin.marshaller())
            }
        }

        companion object {
            /**
             * Each argument maps to the variable of the same name, so the reader knows which
             * values the signin field was requested with.
             */
            private val FIELDS = arrayOf(
                    ResponseField.forObject("signin", "signin", mapOf("instanceId" to mapOf("kind" to "Variable", "variableName" to "instanceId"),
                            "appId" to mapOf("kind" to "Variable", "variableName" to "appId"),
                            "authorId" to mapOf("kind" to "Variable", "variableName" to "authorId"),
                            "authType" to mapOf("kind" to "Variable", "variableName" to "authType"),
                            "authToken" to mapOf("kind" to "Variable", "variableName" to "authToken"),
                            "password" to mapOf("kind" to "Variable", "variableName" to "password")), false, null)
            )

            fun map(reader: ResponseReader): Data {
                // The field is declared non-optional, so a missing signin object ends in a
                // NullPointerException instead of a Data with no content.
                val signin = reader.readObject(FIELDS[0]) { fieldReader: ResponseReader -> Signin.map(fieldReader) }!!
                return Data(signin)
            }
        }
    }

    /**
     * Either result or errors may be null, so callers must check both instead of assuming a token
     * exists.
     */
    data class Signin(val __typename: String, val result: Result?, val errors: List<ClientConfigStore.AttachmentItem>?) {

        fun marshaller() = ObjectFieldMarshaller(this)

        companion object {
            val FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("result", "result", null, true, null),
                    ResponseField.forList("errors", "errors", null, true, null)
            )

            fun map(reader: ResponseReader): Signin {
                val __typename = reader.readString(FIELDS[0])!!
                val result = reader.readObject(FIELDS[1]) { fieldReader: ResponseReader -> Result.map(fieldReader) }
                // Every list entry must be present once read
                val errors = reader.readList(FIELDS[2]) { listReader: ResponseReader.ListItemReader -> ClientConfigStore.AttachmentItem.fromValue(listReader.readString()) }?.map { it!! }
                return Signin(__typename, result, errors)
            }
        }
    }

    data class Result(val __typename: String, val token: String) {

        fun mapper(): ResultMapper = ResultMapper(this)

        companion object {
            val FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("token", "token", null, false, null)
            )

            // A result object without a token or __typename throws here, because both fields are
            // declared non-optional.
            fun map(reader: ResponseReader): Result {
                val __typename = reader.readString(FIELDS[0])!!
                val token = reader.readString(FIELDS[1])!!
                return Result(__typename, token)
            }
        }
    }

    class DataMapper : ResponseFieldMapper<Data> {

        override fun map(responseReader: ResponseReader): Data = Data.map(responseReader)
    }

    companion object {
        /**
         * The \$ escapes keep Kotlin from treating the GraphQL variables as string templates, and
         * minifying collapses the newlines and indentation before the document is sent.
         */
        val OPERATION_DOCUMENT: String = QueryDocumentMinifier.minify("mutation SignIn(\$appId: String!, \$instanceId: String!, \$authorId: String!, \$authType: AuthType!, \$authToken: String, \$password: String) {\n  signin(instanceId: \$instanceId, appId: \$appId, authorId: \$authorId, authType: \$authType, authToken: \$authToken, password: \$password) {\n    __typename\n    result {\n      __typename\n      token\n    }\n    errors\n  }\n}")
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "SignIn"
        }
    }
}
