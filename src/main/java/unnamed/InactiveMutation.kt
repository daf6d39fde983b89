/*
 * Defines the Apollo GraphQL mutation named Inactive, which sends one conversationId and reads
 * back an inactive object holding a __typename and an optional list of errors. For the request,
 * the Variables instance supplies conversationId both as a value map and through a marshaller that
 * writes it as a string. For the response, DataMapper hands the reader to Data.DataReader, which
 * reads the inactive object and passes its fields to Inactive.InactiveReader. Data and Inactive
 * can also be written back out through marshallers that use the same FIELDS arrays as the readers.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import okio.ByteString

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import unnamed.ClientConfigStore.Attachment

class InactiveMutation(
  val conversationId: String
) : ChatMutation<InactiveMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = Variables()

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataMapper()

  override fun name(): com.apollographql.apollo.api.OperationName = OPERATION_NAME

  override fun composeRequestBody(autoPersist: Boolean, withDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersist, withDocument, scalarTypeAdapters)

  /**
   * Two mutations are equal when their conversationId matches, and hashCode uses the same value,
   * so the two agree for map keys.
   */
  override fun equals(other: Any?): Boolean = (this === other) || (other is InactiveMutation &&
      this.conversationId == other.conversationId)

  override fun hashCode(): Int {
    return conversationId.hashCode()
  }

  override fun toString(): String = "InactiveMutation(conversationId=$conversationId)"

  class DataMapper : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.DataReader.read(responseReader)
  }

  inner class Variables : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["conversationId"] = conversationId

      return result
    }

    /**
     * The marshaller and valueMap must name the variable exactly as the query document declares
     * it, conversationId.
     */
    override fun marshaller(): InputFieldMarshaller = ConversationIdWriter(this@InactiveMutation)

    private inner class ConversationIdWriter(private val mutation: InactiveMutation) : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeString("conversationId", mutation.conversationId)
      }
    }
  }

  class Data(val inactive: Inactive) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(FIELDS[0], inactive.toMarshaller())
    }

    override fun equals(other: Any?): Boolean = (other === this) || (other is Data &&
        this.inactive == other.inactive)

    override fun hashCode(): Int {
      return inactive.hashCode()
    }

    override fun toString(): String = "Data(inactive=$inactive)"

    object DataReader {
      fun read(reader: ResponseReader): Data {
        // FIELDS[0] is declared non-optional, so a missing inactive object makes the !! throw
        // rather than build a Data with a null field.
        val inactive = reader.readObject<Inactive>(FIELDS[0], object : Function1<ResponseReader, Inactive> {
          override fun invoke(reader: ResponseReader): Inactive = Inactive.InactiveReader.read(reader)
        })!!

        return Data(
          inactive = inactive)
      }
    }

    companion object {
      /**
       * The argument map binds the field's conversationId argument to the operation variable of
       * the same name instead of to a literal value.
       */
      val FIELDS = arrayOf(
          ResponseField.forObject("inactive", "inactive", mapOf("conversationId" to mapOf(
        "kind" to "Variable",
        "variableName" to "conversationId"
        )), false, null))
    }
  }

  data class Inactive(
    val `__typename`: String,
    val errors: List<Attachment>?
  ) {
    fun toMarshaller(): ResponseFieldMarshaller = ListFieldMarshaller(this)

    object InactiveReader {
      fun read(reader: ResponseReader): Inactive {
        val __typename = reader.readString(FIELDS[0])!!
        // errors may be absent and then stays null; when present, every item goes through
        // Attachment.fromRawValue, and a null item makes the !! throw.
        val errors = reader.readList<Attachment>(FIELDS[1], object : Function1<ResponseReader.ListItemReader, Attachment> {
          override fun invoke(reader: ResponseReader.ListItemReader): Attachment = Attachment.fromRawValue(reader.readString())
        })?.map { it!! }

        return Inactive(
          `__typename` = `__typename`,
          errors = errors)
      }
    }

    companion object {
      val FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("errors", "errors", null, true, null)
      )
    }
  }

  object OperationName : com.apollographql.apollo.api.OperationName {
    override fun name(): String = "Inactive"
  }

  companion object {
    const val OPERATION_ID: String =
        "62292aa47f3b1f09458bb33338dad855384f53779e8decf3ee163200935f9fd8"

    /**
     * trimMargin strips the leading bars, ${'$'} produces a literal dollar sign for the GraphQL
     * variable, and the minified text is computed once when the companion loads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation Inactive(${'$'}conversationId: String!) {
        |  inactive(conversationId: ${'$'}conversationId) {
        |    __typename
        |    errors
        |  }
        |}
        """.trimMargin())

    val OPERATION_NAME: com.apollographql.apollo.api.OperationName = OperationName
  }
}
