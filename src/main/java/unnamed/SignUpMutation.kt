/*
 * Defines a GraphQL mutation that sends two string variables and reads back a nullable signup
 * object holding three required strings. The companion object holds the query text and operation
 * name. VariablesWriter writes the variables in the same order as valueMap. DataParser passes the
 * response reader to DataMapper, which reads FIELDS[0] and hands the nested object to
 * SignupMapper. Reading and writing use the same FIELDS arrays, so field order and names are
 * defined in one place.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import java.io.IOException
import kotlin.jvm.Transient

class SignUpMutation(
  val instanceId: String,
  val authorId: String
) : ChatMutation<SignUpMutation.Data, Operation.Variables> {
  @Transient
  val variables: Operation.Variables = object : Operation.Variables() {
    // linkedMapOf keeps insertion order, so instanceId comes before authorId, matching the order
    // VariablesWriter writes them.
    override fun valueMap() = linkedMapOf<String, Any>("instanceId" to instanceId, "authorId" to authorId)

    override fun marshaller() = VariablesWriter(this@SignUpMutation)
  }

  override fun name() = SignUpMutation.OPERATION_NAME

  override fun queryDocument() = SignUpMutation.QUERY_DOCUMENT

  override fun variables() = variables

  override fun responseFieldMapper() = DataParser()

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ) = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * The parsed data is returned unchanged.
   */
  override fun wrapData(data: SignUpMutation.Data?): SignUpMutation.Data? = data

  /**
   * The identifier is a constant, so every instance returns the same value whatever its variables.
   */
  override fun operationId() =
      "4cc15827af6d0ac4697de1c9d0274a129e789fb223c0005771c9835fb05825bf"

  /**
   * Two mutations are equal whenever both variables match, even if they are different objects.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SignUpMutation) return false
    if (instanceId != other.instanceId) return false
    if (authorId != other.authorId) return false
    return true
  }

  /**
   * Uses the same two fields as equals, so equal mutations always produce equal hashes.
   */
  override fun hashCode() = instanceId.hashCode() * 31 + authorId.hashCode()

  override fun toString() =
      "SignUpMutation(instanceId=$instanceId, authorId=$authorId)"

  class Data(
    val signup: Signup?
  ) : Operation.Data {
    override fun marshaller() = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // A null signup passes a null marshaller, so the field is written as null.
        writer.writeObject(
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

    /**
     * A null signup hashes to 0.
     */
    override fun hashCode() = signup?.hashCode() ?: 0

    override fun toString() = "Data(signup=$signup)"

    object DataMapper {
      /**
       * Kept as a lambda so readObject can run SignupMapper on the reader for the nested signup
       * object.
       */
      val SignupFieldReader: (ResponseReader) -> SignUpMutation.Signup = {
            reader: ResponseReader -> SignUpMutation.Signup.SignupMapper(reader)
          }

      fun map(reader: ResponseReader) = SignUpMutation.Data(
          signup = reader.readObject(
              SignUpMutation.Data.FIELDS[0], SignupFieldReader
          )
      )
    }

    companion object {
      /**
       * The arguments map refers to each argument as a Variable by name, so its value comes from
       * the operation variables rather than a literal; the true flag marks signup as optional.
       */
      val FIELDS = arrayOf(
          ResponseField.forObject(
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

  class DataParser : ResponseFieldMapper<SignUpMutation.Data> {
    /**
     * Used by responseFieldMapper; it only forwards the reader to DataMapper.map.
     */
    override fun map(responseReader: ResponseReader) =
        SignUpMutation.Data.DataMapper.map(
            reader =
                responseReader
        )
  }

  class VariablesWriter(
    val mutation: SignUpMutation
  ) : InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      // These names must match the variable names declared in QUERY_DOCUMENT.
      writer.writeString("instanceId", mutation.instanceId)
      writer.writeString("authorId", mutation.authorId)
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
       * Each !! throws NullPointerException when the response has no value for that string; the
       * fields are read by index 0, 1 and 2 of FIELDS.
       */
      operator fun invoke(reader: ResponseReader) = SignUpMutation.Signup(
          __typename = reader.readString(
              SignUpMutation.Signup.FIELDS[0]
          )!!, userId = reader.readString(SignUpMutation.Signup.FIELDS[1])!!, password
          = reader.readString(SignUpMutation.Signup.FIELDS[2])!!
      )
    }

    companion object {
      /**
       * Entry order defines the indexes SignupMapper reads, so reordering would swap which value
       * lands in which property.
       */
      val FIELDS = arrayOf(
          ResponseField.forString("__typename",
              "__typename", null, false, null
          ), ResponseField.forString("userId",
              "userId", null, false, null
          ), ResponseField.forString(
              "password", "password",
              null, false,
              null
          )
      )
    }
  }

  companion object {
    val OPERATION_NAME = object : OperationName {
      // Matches the operation name SignUp declared in QUERY_DOCUMENT.
      override fun name() = "SignUp"
    }

    /**
     * ${'$'} produces a literal dollar sign instead of Kotlin string interpolation, trimMargin
     * strips everything up to each bar, and the result is then minified.
     */
    val QUERY_DOCUMENT = QueryDocumentMinifier.minify("""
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
