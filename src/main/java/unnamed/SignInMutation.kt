package unnamed

/**
 * Sign-in mutation: appId, instanceId, authorId and authType are required by the operation
 * document, while authToken and password are optional there.
 */
class SignInMutation(val instanceId: String, val authorId: String, val authType: ClientConfigStore.AuthType, val authToken: o2.j<String> = o2.j.c.a(), val password: o2.j<String> = o2.j.c.a()) : o2.l_2<SignInMutation.Data, SignInMutation.Data, o2.m.c_2> {

    // Client identifier sent as the appId variable of every sign-in request
    val appId: String = "your-app-id"

    /**
     * Built from this instance during construction; marked transient so Java serialization skips
     * it.
     */
    @Transient
    private val variables: SignInVariables = SignInVariables(this)

    override fun d(): String = "e3f6695a81933f89956ff5d35d9a1a5734c4ea14c14cdb9894747ebb886eb600"

    override fun f(): String = OPERATION_DOCUMENT

    override fun g(): o2.m.c_2 = variables

    override fun a(): o2.n_2 = OPERATION_NAME

    override fun e(): q2.m<Data> = DataMapper()

    override fun b(autoPersist: Boolean, withDocument: Boolean, scalarTypeAdapters: o2.s_2): ci.f = q2.h_2.a(this, autoPersist, withDocument, scalarTypeAdapters)

    /**
     * Both type parameters are Data, so the response data is returned unchanged.
     */
    override fun c(data: Data?): Data? = data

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
     * Folds the same six fields as equals, in the same order, with a multiplier of 31, so equal
     * mutations get equal hashes; Int overflow simply wraps.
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

    data class Data(val signin: Signin) : o2.m.b_2 {

        override fun a(): q2.n_2 = object : q2.n_2 {
            override fun a(writer: q2.p) {
                // Writes under the same field descriptor that map reads, so the name and arguments
                // match in both directions.
                writer.g(FIELDS[0], this@Data.signin.marshaller())
            }
        }

        companion object {
            /**
             * Each argument names a variable that must match a $variable declared in
             * OPERATION_DOCUMENT.
             */
            private val FIELDS = arrayOf(
                    o2.q_2.g.h("signin", "signin", mapOf("instanceId" to mapOf("kind" to "Variable", "variableName" to "instanceId"),
                            "appId" to mapOf("kind" to "Variable", "variableName" to "appId"),
                            "authorId" to mapOf("kind" to "Variable", "variableName" to "authorId"),
                            "authType" to mapOf("kind" to "Variable", "variableName" to "authType"),
                            "authToken" to mapOf("kind" to "Variable", "variableName" to "authToken"),
                            "password" to mapOf("kind" to "Variable", "variableName" to "password")), false, null)
            )

            fun map(reader: q2.o_2): Data {
                // signin is declared non-null, so an absent value throws NullPointerException
                // instead of producing Data.
                val signin = reader.g(FIELDS[0]) { fieldReader: q2.o_2 -> Signin.map(fieldReader) }!!
                return Data(signin)
            }
        }
    }

    data class Signin(val __typename: String, val result: Result?, val errors: List<ClientConfigStore.AttachmentItem>?) {

        fun marshaller() = ObjectFieldMarshaller(this)

        companion object {
            private val FIELDS = arrayOf(
                    o2.q_2.g.i("__typename", "__typename", null, false, null),
                    o2.q_2.g.h("result", "result", null, true, null),
                    o2.q_2.g.g("errors", "errors", null, true, null)
            )

            fun map(reader: q2.o_2): Signin {
                // __typename is declared non-null; a missing value throws here.
                val __typename = reader.h(FIELDS[0])!!
                // result is declared nullable, so it stays null when the response omits it.
                val result = reader.g(FIELDS[1]) { fieldReader: q2.o_2 -> Result.map(fieldReader) }
                // Every list entry must be present once read
                val errors = reader.a(FIELDS[2]) { listReader: q2.o_2.b_2 -> ClientConfigStore.AttachmentItem.fromValue(listReader.b()) }?.map { it!! }
                return Signin(__typename, result, errors)
            }
        }
    }

    data class Result(val __typename: String, val token: String) {

        fun mapper(): ResultMapper = ResultMapper(this)

        companion object {
            private val FIELDS = arrayOf(
                    o2.q_2.g.i("__typename", "__typename", null, false, null),
                    o2.q_2.g.i("token", "token", null, false, null)
            )

            fun map(reader: q2.o_2): Result {
                val __typename = reader.h(FIELDS[0])!!
                // token is declared non-null; a missing token throws rather than yielding an empty
                // Result.
                val token = reader.h(FIELDS[1])!!
                return Result(__typename, token)
            }
        }
    }

    class DataMapper : q2.m<Data> {

        override fun a(responseReader: q2.o_2): Data = Data.map(responseReader)
    }

    companion object {
        val OPERATION_DOCUMENT: String = q2.k_2.a("mutation SignIn(\$appId: String!, \$instanceId: String!, \$authorId: String!, \$authType: AuthType!, \$authToken: String, \$password: String) {\n  signin(instanceId: \$instanceId, appId: \$appId, authorId: \$authorId, authType: \$authType, authToken: \$authToken, password: \$password) {\n    __typename\n    result {\n      __typename\n      token\n    }\n    errors\n  }\n}")
        val OPERATION_NAME: o2.n_2 = object : o2.n_2 {
            override fun a(): String = "SignIn"
        }
    }
}
