/*
 * Defines a GraphQL mutation named read that takes a time and a conversation id and returns a
 * single non-null string field. The constructor values feed a DeliveredVariables built from this
 * instance. composeRequestBody hands the operation to Apollo's OperationRequestBodyComposer.
 * Responses come back through ResponseMapper, which delegates to Data.DataMapper, and Data can be
 * written back out through its marshaller; both directions address the field as FIELDS[0].
 * Equality and hashing cover only time and conversationId.
 */
package unnamed

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import okio.ByteString

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RemoveExplicitTypeArguments", "PrivatePropertyName", "unused", "ClassName", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier", "RedundantVisibilityModifier")
public class ReadMutation(
  public override val time: Any,
  public override val conversationId: String
) : ChatMutation<ReadMutation.Data, DeliveredVariables>, ConversationTimeMutation {
  @Transient
  private val variables: DeliveredVariables = DeliveredVariables(this)

  public override fun variables(): DeliveredVariables = variables

  public override fun name(): OperationName = OPERATION_NAME

  public override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this,
      autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Returns the data unchanged, null included.
   */
  public override fun wrapData(data: Data?): Data? = data

  public override fun operationId(): String = OPERATION_ID

  public override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns a new mapper on each call; the mapper keeps no state.
   */
  public override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseMapper()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReadMutation) {
      return false
    }
    // time is typed Any, so != falls back to that object's own equals method.
    if (time != other.time) {
      return false
    }
    if (conversationId != other.conversationId) {
      return false
    }
    return true
  }

  public override fun hashCode(): Int {
    // Combines the two hashes with the usual factor 31. For example, hashes 2 and 5 give 2 * 31 +
    // 5 = 67, while swapping them gives 5 * 31 + 2 = 157.
    var result = time.hashCode()
    result = result * 31 + conversationId.hashCode()
    return result
  }

  public override fun toString(): String {
    val result = StringBuilder()
    result.append("ReadMutation(")
    result.append("time=")
    result.append(time)
    result.append(", ")
    result.append("conversationId=")
    result.append(conversationId)
    result.append(")")
    return result.toString()
  }

  public companion object {
    /**
     * Opaque identifier that operationId() returns unchanged.
     */
    private const val OPERATION_ID: String =
        "f9c354a33b700b9f33d95ed84861995b8a22960d322a65b238bc5af0ad4f7f9e"

    /**
     * Each ${'$'} inserts a literal dollar sign so that Kotlin does not interpolate $time or
     * $conversationId. trimMargin strips the | margins, and the text is minified once when the
     * companion loads.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation read(${'$'}time: Long!, ${'$'}conversationId: String!) {
        |  read(time: ${'$'}time, conversationId: ${'$'}conversationId)
        |}
        """.trimMargin()
    )

    private val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "read"
    }
  }

  public class Data(
    public val read: String
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      public override fun marshal(writer: ResponseWriter) {
        writer.writeString(FIELDS[0], read)
      }
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) {
        return false
      }
      if (read != other.read) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int = read.hashCode()

    public override fun toString(): String {
      val result = StringBuilder()
      result.append("Data(")
      result.append("read=")
      result.append(read)
      result.append(")")
      return result.toString()
    }

    public companion object {
      public object DataMapper {
        public fun map(reader: ResponseReader): Data {
          // The !! throws a NullPointerException if the reader yields null for read, in line with
          // the field being declared non-optional in FIELDS.
          val read = reader.readString(FIELDS[0])!!
          return Data(
            read = read
          )
        }
      }

      /**
       * Binds the read field's time and conversationId arguments to the operation variables of the
       * same names rather than to literal values; false marks the field as non-nullable.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("read", "read", mapOf("time" to mapOf(
            "kind" to "Variable",
          "variableName" to "time"
          ), "conversationId" to mapOf(
            "kind" to "Variable",
          "variableName" to "conversationId"
          )), false, null)
      )
    }
  }

  public class ResponseMapper : ResponseFieldMapper<Data> {
    public override fun map(responseReader: ResponseReader): Data =
        Data.Companion.DataMapper.map(responseReader)
  }
}
