/*
 * Defines the GraphQL mutation named "metadata", which sends a conversation's user profile fields
 * and reads back a typename plus an optional list of errors. Request variables leave through two
 * parallel paths, valueMap and VariablesWriter. Both always include conversationId and include
 * each other Input only when it is defined, so an absent input is left out rather than sent as
 * null. Responses come in through ResponseParser, which builds Data and then Metadata by reading
 * fields in the order of their FIELDS arrays. Variable names must agree across QUERY_DOCUMENT,
 * Data.FIELDS, valueMap and VariablesWriter.
 */
package unnamed

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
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
import java.util.LinkedHashMap
import okio.ByteString

/** Sends users metadata and returns a list of user errors if any */
class MetadataMutation(
  val conversationId: String,
  val firstName: Input<String>,
  val lastName: Input<String>,
  val name: Input<String>,
  val imageFileId: Input<String>,
  val locale: Input<String>,
  val timeZone: Input<String>,
  val phoneNumber: Input<String>,
  val email: Input<String>,
  val customParams: Input<List<ClientConfigStore.CustomParamInput>>
) : ChatMutation<MetadataMutation.Data, Operation.Variables> {

  /**
   * Secondary constructor without an image file id. It passes Input.absent() for imageFileId, so
   * that variable is left out of both valueMap and the written variables.
   */
  constructor(
    conversationId: String,
    firstName: Input<String>,
    lastName: Input<String>,
    name: Input<String>,
    locale: Input<String>,
    timeZone: Input<String>,
    phoneNumber: Input<String>,
    email: Input<String>,
    customParams: Input<List<ClientConfigStore.CustomParamInput>>
  ) : this(conversationId, firstName, lastName, name, Input.absent(), locale, timeZone, phoneNumber,
    email, customParams)

  override fun name(): OperationName = OPERATION

  /**
   * Hands the whole operation to Apollo's composer, which reads the query document, variables and
   * name from this object; both flags are passed through unchanged.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * No wrapping is applied: the parsed Data, or null, is returned as the result data.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * A fixed identifier string, returned as-is for every instance regardless of the variable
   * values.
   */
  override fun operationId(): String =
    "1b149c67ef3b907e288d915100f36cda88a2261b778af169037829c09ed68194"

  /**
   * Each call creates a new parser; it holds no state, so instances are interchangeable.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseParser()

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Equality compares all ten constructor values, each Input wrapper taken as a whole, and
   * hashCode mixes the same ten values so that equal mutations hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MetadataMutation) return false
    if (conversationId != other.conversationId) return false
    if (firstName != other.firstName) return false
    if (lastName != other.lastName) return false
    if (name != other.name) return false
    if (imageFileId != other.imageFileId) return false
    if (locale != other.locale) return false
    if (timeZone != other.timeZone) return false
    if (phoneNumber != other.phoneNumber) return false
    if (email != other.email) return false
    if (customParams != other.customParams) return false
    return true
  }

  /**
   * Standard 31-multiplier fold: starting from conversationId's hash, each later value v turns the
   * running result r into 31 * r + v.hashCode(), so r = 2 and a v hashing to 5 give 67; Int
   * overflow simply wraps.
   */
  override fun hashCode(): Int {
    var result = conversationId.hashCode()
    result = 31 * result + firstName.hashCode()
    result = 31 * result + lastName.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + imageFileId.hashCode()
    result = 31 * result + locale.hashCode()
    result = 31 * result + timeZone.hashCode()
    result = 31 * result + phoneNumber.hashCode()
    result = 31 * result + email.hashCode()
    result = 31 * result + customParams.hashCode()
    return result
  }

  override fun toString(): String {
    return "MetadataMutation(conversationId=$conversationId, firstName=$firstName, " +
      "lastName=$lastName, name=$name, imageFileId=$imageFileId, locale=$locale, " +
      "timeZone=$timeZone, phoneNumber=$phoneNumber, email=$email, customParams=$customParams)"
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller {
      return VariablesWriter(this@MetadataMutation)
    }

    override fun valueMap(): Map<String, Any?> {
      // LinkedHashMap keeps insertion order, so keys come out in the same order as the variable
      // declarations in QUERY_DOCUMENT.
      return LinkedHashMap<String, Any?>().apply {
        put("conversationId", conversationId)
        // A defined input is put even when its value is null, which keeps an explicit null apart
        // from an absent input, which adds no key at all.
        firstName.let { if (it.defined) put("firstName", it.value) }
        lastName.let { if (it.defined) put("lastName", it.value) }
        name.let { if (it.defined) put("name", it.value) }
        imageFileId.let { if (it.defined) put("imageFileId", it.value) }
        locale.let { if (it.defined) put("locale", it.value) }
        timeZone.let { if (it.defined) put("timeZone", it.value) }
        phoneNumber.let { if (it.defined) put("phoneNumber", it.value) }
        email.let { if (it.defined) put("email", it.value) }
        customParams.let { if (it.defined) put("customParams", it.value) }
      }
    }
  }

  /**
   * Operation name returned by name(); it matches the operation name written in QUERY_DOCUMENT.
   */
  object OPERATION : OperationName {
    override fun name() = "metadata"
  }

  /**
   * Root of the response: holds the single non-null metadata object and can write it back out
   * through its marshaller.
   */
  data class Data(val metadata: Metadata) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(FIELDS[0], metadata.marshaller())
      }
    }

    companion object {
      /**
       * One object field, metadata, marked non-nullable. Its argument map ties each argument to
       * the variable of the same name, so renaming a variable must also be done here.
       */
      private val FIELDS = arrayOf(
        ResponseField.forObject("metadata", "metadata",
        mapOf(
          "conversationId" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "conversationId"
            ),
          "firstName" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "firstName"
            ),
          "lastName" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "lastName"
            ),
          "name" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "name"
            ),
          "imageFileId" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "imageFileId"
            ),
          "locale" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "locale"
            ),
          "timeZone" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "timeZone"
            ),
          "phoneNumber" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "phoneNumber"
            ),
          "email" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "email"
            ),
          "customParams" to
            mapOf(
              "kind" to "Variable",
              "variableName" to "customParams"
            )
        ), false, null
      )
      )

      /**
       * Reads the metadata object through Metadata's own invoke; if the response has no metadata
       * object, the !! throws NullPointerException instead of returning partial data.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val metadata = reader.readObject<Metadata>(FIELDS[0]) { objectReader ->
          Metadata(objectReader)
        }!!
        return Data(metadata)
      }
    }
  }

  /** Fields of metadata return types */
  data class Metadata(
    val __typename: String,
    val errors: List<ClientConfigStore.MetadataError>?
  ) {
    /**
     * Writing is delegated to SingleFieldMarshaller, which receives this object.
     */
    fun marshaller() = SingleFieldMarshaller(this)

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Metadata) return false
      if (__typename != other.__typename) return false
      if (errors != other.errors) return false
      return true
    }

    /**
     * A null errors list contributes 0, so a Metadata with typename t and no errors hashes to 31 *
     * t.hashCode().
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (errors?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Metadata(__typename=$__typename, errors=$errors)"
    }

    companion object {
      /**
       * Order matters: invoke reads index 0 as the non-nullable __typename and index 1 as the
       * nullable errors list.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null,
        false, null),
        ResponseField.forList("errors", "errors", null,
        true, null)
      )

      operator fun invoke(reader: ResponseReader): Metadata {
        // A missing or null __typename throws NullPointerException through !!.
        val __typename = reader.readString(FIELDS[0])!!
        // Each string item becomes a MetadataError through safeValueOf. A null list stays null,
        // but any null item makes the following it!! throw.
        val errors = reader.readList<ClientConfigStore.MetadataError>(FIELDS[1]) { itemReader ->
          ClientConfigStore.MetadataError.safeValueOf(itemReader.readString())
        }?.map { it!! }
        return Metadata(__typename, errors)
      }
    }
  }

  /** Uses variables from the query */
  class VariablesWriter(private val mutation: MetadataMutation) : InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      // Writes the same keys, in the same order and under the same defined rule, as valueMap, so
      // both views of the variables agree.
      with(mutation) {
        writer.writeString("conversationId", conversationId)
        if (firstName.defined) {
          writer.writeString("firstName", firstName.value)
        }
        if (lastName.defined) {
          writer.writeString("lastName", lastName.value)
        }
        if (name.defined) {
          writer.writeString("name", name.value)
        }
        if (imageFileId.defined) {
          writer.writeString("imageFileId", imageFileId.value)
        }
        if (locale.defined) {
          writer.writeString("locale", locale.value)
        }
        if (timeZone.defined) {
          writer.writeString("timeZone", timeZone.value)
        }
        if (phoneNumber.defined) {
          writer.writeString("phoneNumber", phoneNumber.value)
        }
        if (email.defined) {
          writer.writeString("email", email.value)
        }
        if (customParams.defined) {
          // A defined but null list is written as null; otherwise the list is wrapped so that each
          // element is written as an input object.
          writer.writeList("customParams", customParams.value?.let { CustomParamsWriter(it) })
        }
      }
    }
  }

  /** Writes each custom param as an input object */
  class CustomParamsWriter(private val list: List<ClientConfigStore.CustomParamInput>) : InputFieldWriter.ListWriter {
    @Throws(IOException::class)
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      // Items go out in list order, and an empty list writes a list with no items.
      for (item in list) {
        listItemWriter.writeObject(item.marshaller())
      }
    }
  }

  /** Json deserializer for gql server response */
  class ResponseParser : ResponseFieldMapper<Data> {
    /**
     * Delegates to Data's companion invoke, which does all of the field reading.
     */
    override fun map(responseReader: ResponseReader): Data {
      return Data(responseReader)
    }
  }

  companion object {
    /**
     * Minified once, when the companion is initialized. conversationId is declared String! to
     * match that it is always sent, and customParams is a list of non-null CustomParamInput. The
     * selection of __typename and errors matches Metadata.FIELDS.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "mutation metadata(\$conversationId: String!, " +
        "\$firstName: String, " +
        "\$lastName: String, " +
        "\$name: String, " +
        "\$imageFileId: String, " +
        "\$locale: String, " +
        "\$timeZone: String, " +
        "\$phoneNumber: String, " +
        "\$email: String, " +
        "\$customParams: [CustomParamInput!]) {\n" +
        "  metadata(conversationId: \$conversationId, " +
        "firstName: \$firstName, " +
        "lastName: \$lastName, " +
        "name: \$name, " +
        "imageFileId: \$imageFileId, " +
        "locale: \$locale, " +
        "timeZone: \$timeZone, " +
        "phoneNumber: \$phoneNumber, " +
        "email: \$email, " +
        "customParams: \$customParams) {\n" +
        "    __typename\n" +
        "    errors\n" +
        "  }\n" +
        "}"
    )
  }
}
