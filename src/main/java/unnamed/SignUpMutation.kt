package unnamed

import java.io.IOException
import kotlin.jvm.Transient

class SignUpMutation(
  val instanceId: String,
  val authorId: String
) : o2.l_2<SignUpMutation.Data, SignUpMutation.Data, o2.m.c_2> {
  /**
   * Kept out of JVM serialization; the map and writer are rebuilt from instanceId and authorId.
   */
  @Transient
  val variables: o2.m.c_2 = object : o2.m.c_2 {
    // Keys must match the $-variable names in QUERY_DOCUMENT and the variableName entries in
    // Data.FIELDS. A linked map keeps instanceId before authorId.
    override fun c() = linkedMapOf<String, Any>("instanceId" to instanceId, "authorId" to authorId)

    override fun b() = VariablesWriter(this@SignUpMutation)
  }

  override fun a() = SignUpMutation.OPERATION_NAME

  override fun f() = SignUpMutation.QUERY_DOCUMENT

  override fun g() = variables

  override fun e() = DataParser()

  override fun b(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: o2.s_2
  ) = q2.h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * The parsed Data is returned unchanged, so both type arguments are Data.
   */
  override fun c(data: SignUpMutation.Data?): SignUpMutation.Data? = data

  override fun d() =
      "4cc15827af6d0ac4697de1c9d0274a129e789fb223c0005771c9835fb05825bf"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SignUpMutation) return false
    if (instanceId != other.instanceId) return false
    if (authorId != other.authorId) return false
    return true
  }

  /**
   * Uses the same two fields as equals, so equal mutations hash equally.
   */
  override fun hashCode() = instanceId.hashCode() * 31 + authorId.hashCode()

  override fun toString() =
      "SignUpMutation(instanceId=$instanceId, authorId=$authorId)"

  class Data(
    val signup: Signup?
  ) : o2.m.b_2 {
    override fun a() = object : q2.n_2 {
      override fun a(writer: q2.p) {
        // A null signup passes null instead of a marshaller.
        writer.g(
            SignUpMutation.Data.FIELDS[0],
            signup?.toMarshaller()
        )
      }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SignUpMutation.Data) return false
      if (signup != other.signup) return false
      return true
    }

    override fun hashCode() = signup?.hashCode() ?: 0

    override fun toString() = "Data(signup=$signup)"

    object DataMapper {
      val SignupFieldReader: kotlin.jvm.functions.Function1<q2.o_2, SignUpMutation.Signup> = {
            reader -> SignUpMutation.Signup.SignupMapper(reader)
          }

      fun map(reader: q2.o_2) = SignUpMutation.Data(
          signup = reader.g(
              SignUpMutation.Data.FIELDS[0], SignupFieldReader
          )
      )
    }

    companion object {
      /**
       * The signup field takes both arguments from variables, and true marks it nullable, so
       * Data.signup may be null.
       */
      val FIELDS = arrayOf(
          o2.q_2.g.h(
              "signup", "signup",
              mapOf<String, Any>(
                  "instanceId" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "instanceId"
                  ), "authorId" to mapOf<String, Any>(
                  "kind" to "Variable", "variableName" to
                      "authorId"
              )
              ), true, null
          )
      )
    }
  }

  class DataParser : q2.m<SignUpMutation.Data> {
    override fun a(responseReader: q2.o_2) =
        SignUpMutation.Data.DataMapper.map(
            reader =
                responseReader
        )
  }

  class VariablesWriter(
    val mutation: SignUpMutation
  ) : q2.f {
    @Throws(IOException::class)
    override fun a(writer: q2.g_2) {
      // Written in the same order as the variables are declared in QUERY_DOCUMENT.
      writer.a("instanceId", mutation.instanceId)
      writer.a("authorId", mutation.authorId)
    }
  }

  class Signup(
    val __typename: String,
    val userId: String,
    val password: String
  ) {
    fun toMarshaller() = ItemWriter(this)

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SignUpMutation.Signup) return false
      if (__typename != other.__typename) return false
      if (userId != other.userId) return false
      if (password != other.password) return false
      return true
    }

    override fun hashCode() = (__typename.hashCode() * 31 + userId.hashCode()) * 31 + password.hashCode()

    override fun toString() =
        "Signup(__typename=$__typename, userId=$userId, password=$password)"

    object SignupMapper {
      /**
       * Each !! throws NullPointerException if the response lacks that field. This matches the
       * non-null false flag in FIELDS, and indexes 0 to 2 follow FIELDS order.
       */
      operator fun invoke(reader: q2.o_2) = SignUpMutation.Signup(
          __typename = reader.h(
              SignUpMutation.Signup.FIELDS[0]
          )!!, userId = reader.h(SignUpMutation.Signup.FIELDS[1])!!, password
          = reader.h(SignUpMutation.Signup.FIELDS[2])!!
      )
    }

    companion object {
      val FIELDS = arrayOf(
          o2.q_2.g.i("__typename",
              "__typename", null, false, null
          ), o2.q_2.g.i("userId",
              "userId", null, false, null
          ), o2.q_2.g.i(
              "password", "password",
              null, false,
              null
          )
      )
    }
  }

  companion object {
    val OPERATION_NAME = object : o2.n_2 {
      override fun a() = "SignUp"
    }

    /**
     * ${'$'} puts a literal $ in the raw string, and trimMargin strips everything up to each |.
     */
    val QUERY_DOCUMENT = q2.k_2.a("""
    |mutation SignUp(${'$'}instanceId: String!, ${'$'}authorId: String!) {
    |  signup(instanceId: ${'$'}instanceId, authorId: ${'$'}authorId) {
    |    __typename
    |    userId
    |    password
    |  }
    |}
    """.trimMargin())
  }
}
