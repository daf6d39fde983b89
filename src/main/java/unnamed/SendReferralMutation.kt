/*
 * Defines the GraphQL SendReferral mutation, which sends a conversation id and a referral id and
 * reads back a message object. The two constructor strings are exposed both as a value map and as
 * an input marshaller on one variables object, and composeRequestBody passes the whole operation
 * to OperationRequestBodyComposer. On the way back, ResponseMapper calls Data.DataMapper, which
 * reads the sendReferral object through SendReferralMapper. That mapper reads the type name and
 * then lets FragmentsMapper read the Message fragment from the same reader. Data's marshaller
 * walks the same tree outward through the SendReferral and Fragments marshallers.
 */
package unnamed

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
import app.network.marshal.Message
import okio.ByteString

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantVisibilityModifier", "RemoveExplicitTypeArguments", "PrivatePropertyName", "unused", "ClassName", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier", "RedundantVisibilityModifier")
public class SendReferralMutation(
  public val conversationId: String,
  public val referralId: String
) : ChatMutation<SendReferralMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh mutable map on each call with exactly the two keys conversationId and
    // referralId, whose names must match the $ variables in QUERY_DOCUMENT.
    public override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["conversationId"] = this@SendReferralMutation.conversationId
      result["referralId"] = this@SendReferralMutation.referralId
      return result
    }

    // Writes the same two values under the same names as valueMap; each call returns a new
    // marshaller object.
    public override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        public override fun marshal(writer: InputFieldWriter) {
          // Uses writeString because both variables are declared String! in the query document.
          writer.writeString("conversationId", this@SendReferralMutation.conversationId)
          writer.writeString("referralId", this@SendReferralMutation.referralId)
        }
      }
    }
  }

  public override fun variables(): Operation.Variables = variables

  /**
   * Returns the shared OperationName, whose name is SendReferral.
   */
  public override fun name(): OperationName = OPERATION_NAME

  /**
   * Delegates entirely to OperationRequestBodyComposer, passing both flags and the scalar adapters
   * unchanged.
   */
  public override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this,
      autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Returns the data as given, so a null response stays null.
   */
  public override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the fixed opaque identifier from the companion.
   */
  public override fun operationId(): String = OPERATION_ID

  public override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns a fresh, stateless ResponseMapper on each call.
   */
  public override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseMapper()

  /**
   * Compares only the two ids; the variables object plays no part in equality.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SendReferralMutation) {
      return false
    }
    if (conversationId != other.conversationId) {
      return false
    }
    if (referralId != other.referralId) {
      return false
    }
    return true
  }

  public override fun hashCode(): Int {
    // Uses the same 31-based mix over the fields that equals compares. For example, hashes 4 and 9
    // give 4 * 31 + 9 = 133.
    var result = conversationId.hashCode()
    result = result * 31 + referralId.hashCode()
    return result
  }

  public override fun toString(): String {
    val result = StringBuilder()
    result.append("SendReferralMutation(")
    result.append("conversationId=")
    result.append(conversationId)
    result.append(", ")
    result.append("referralId=")
    result.append(referralId)
    result.append(")")
    return result.toString()
  }

  /**
   * Holds the sendReferral result, which is its GraphQL type name plus the Message fragment data
   * in fragments.
   */
  public class SendReferral(
    public val __typename: String,
    public val fragments: Fragments
  ) {
    /**
     * Returns a new ConversationDataMarshaller for this value on each call.
     */
    public fun marshaller(): ConversationDataMarshaller = ConversationDataMarshaller(this)

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SendReferral) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      // Two results are equal only when both the type name and the wrapped fragments match.
      if (fragments != other.fragments) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      // Mixes the type name and the fragments. For hashes 1 and 7 the result is 1 * 31 + 7 = 38.
      var result = __typename.hashCode()
      result = result * 31 + fragments.hashCode()
      return result
    }

    public override fun toString(): String {
      val result = StringBuilder()
      result.append("SendReferral(")
      result.append("__typename=")
      result.append(__typename)
      result.append(", ")
      result.append("fragments=")
      result.append(fragments)
      result.append(")")
      return result.toString()
    }

    public companion object {
      public object SendReferralMapper {
        /**
         * Reads __typename first and requires it to be present, then hands the same reader to
         * FragmentsMapper, so both values come from one response object.
         */
        public fun map(reader: ResponseReader): SendReferral {
          val __typename = reader.readString(FIELDS[0])!!
          val fragments = Fragments.Companion.FragmentsMapper.map(reader)
          return SendReferral(
            __typename = __typename,
            fragments = fragments
          )
        }
      }

      /**
       * Index 0 is the non-null __typename string that SendReferralMapper reads.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    /**
     * Wraps the Message fragment parsed from the sendReferral object; equality and hashing follow
     * that message alone.
     */
    public class Fragments(
      public val message: Message
    ) {
      /**
       * Returns a new FragmentMarshaller wrapping this holder on each call.
       */
      public fun marshaller(): FragmentMarshaller = FragmentMarshaller(this)

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fragments) {
          return false
        }
        if (message != other.message) {
          return false
        }
        return true
      }

      public override fun hashCode(): Int = message.hashCode()

      public override fun toString(): String {
        val result = StringBuilder()
        result.append("Fragments(")
        result.append("message=")
        result.append(message)
        result.append(")")
        return result.toString()
      }

      public companion object {
        public object FragmentsMapper {
          public fun map(reader: ResponseReader): Fragments {
            // Reads the Message fragment through Message.invoke, using the fragment field in
            // FIELDS; the !! throws if the reader returns null.
            val message = reader.readFragment<Message>(FIELDS[0]) { reader ->
              Message.invoke(reader)
            }!!
            return Fragments(
              message = message
            )
          }
        }

        /**
         * Fragment field definition with no arguments, passed to readFragment in FragmentsMapper.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }
  }

  public companion object {
    private const val OPERATION_ID: String =
        "c0e3e2b2eb25b1efb6aacf321a0a634425f1a6306f9c422dbc806a13e5f0d6d6"

    /**
     * Carries the mutation and the Message fragment it spreads in one document. The fragment
     * selects the author, the payload variants through inline fragments, and the status. The
     * ${'$'} escapes keep the dollar signs literal, and the text is minified once when the
     * companion loads.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation SendReferral(${'$'}conversationId: String!, ${'$'}referralId: String!) {
        |  sendReferral(conversationId: ${'$'}conversationId, referralId: ${'$'}referralId) {
        |    __typename
        |    ...Message
        |  }
        |}
        |fragment Message on Message {
        |  __typename
        |  id
        |  time
        |  author {
        |    __typename
        |    appId
        |    userId
        |    metadata {
        |      __typename
        |      instanceId
        |      appId
        |      userId
        |      firstName
        |      lastName
        |      profilePictureUrl
        |    }
        |  }
        |  payload {
        |    __typename
        |    ... on Text {
        |      value
        |    }
        |    ... on File {
        |      fileId
        |      url
        |      fileType: type
        |      dimensions {
        |        __typename
        |        width
        |        height
        |      }
        |    }
        |    ... on Button {
        |      buttonId
        |    }
        |    ... on UrlButtonTemplate {
        |      message
        |      caption
        |      url
        |    }
        |    ... on CallButtonTemplate {
        |      message
        |      caption
        |      phoneNumber
        |    }
        |    ... on QuickButtonsTemplate {
        |      message
        |      buttons {
        |        __typename
        |        caption
        |        buttonId
        |      }
        |    }
        |    ... on PersistentButtonsTemplate {
        |      message
        |      buttons {
        |        __typename
        |        ... on ActionButtonDefault {
        |          caption
        |          buttonId
        |        }
        |        ... on ActionButtonUrl {
        |          caption
        |          url
        |        }
        |        ... on ActionButtonCall {
        |          caption
        |          phoneNumber
        |        }
        |      }
        |    }
        |    ... on ImageTemplate {
        |      url
        |      dimensions {
        |        __typename
        |        width
        |        height
        |      }
        |      buttons {
        |        __typename
        |        ... on ActionButtonDefault {
        |          caption
        |          buttonId
        |        }
        |        ... on ActionButtonUrl {
        |          caption
        |          url
        |        }
        |        ... on ActionButtonCall {
        |          caption
        |          phoneNumber
        |        }
        |      }
        |    }
        |    ... on CarouselTemplate {
        |      ratio
        |      elements {
        |        __typename
        |        title
        |        subtitle
        |        imageUrl
        |        buttons {
        |          __typename
        |          ... on ActionButtonDefault {
        |            caption
        |            buttonId
        |          }
        |          ... on ActionButtonUrl {
        |            caption
        |            url
        |          }
        |          ... on ActionButtonCall {
        |            caption
        |            phoneNumber
        |          }
        |        }
        |      }
        |    }
        |    ... on TypingOn {
        |      placeholder
        |    }
        |    ... on LocationTemplate {
        |      message
        |    }
        |    ... on Location {
        |      latitude
        |      longitude
        |    }
        |    ... on VideoTemplate {
        |      url
        |      buttons {
        |        __typename
        |        ... on ActionButtonDefault {
        |          caption
        |          buttonId
        |        }
        |        ... on ActionButtonUrl {
        |          caption
        |          url
        |        }
        |        ... on ActionButtonCall {
        |          caption
        |          phoneNumber
        |        }
        |      }
        |    }
        |    ... on AudioTemplate {
        |      url
        |    }
        |    ... on Announcement {
        |      text
        |      visibility
        |    }
        |  }
        |  status
        |}
        """.trimMargin()
    )

    /**
     * Name reported by name(); it matches the operation name written in QUERY_DOCUMENT.
     */
    private val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "SendReferral"
    }
  }

  /**
   * Top-level response holding the single non-null sendReferral object.
   */
  public class Data(
    public val sendReferral: SendReferral
  ) : Operation.Data {
    /**
     * Writes sendReferral as an object under FIELDS[0] and leaves its contents to the nested
     * marshaller, mirroring how DataMapper reads it.
     */
    public override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      public override fun marshal(writer: ResponseWriter) {
        writer.writeObject(FIELDS[0], sendReferral.marshaller())
      }
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) {
        return false
      }
      if (sendReferral != other.sendReferral) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int = sendReferral.hashCode()

    public override fun toString(): String {
      val result = StringBuilder()
      result.append("Data(")
      result.append("sendReferral=")
      result.append(sendReferral)
      result.append(")")
      return result.toString()
    }

    public companion object {
      public object DataMapper {
        public fun map(reader: ResponseReader): Data {
          // Reads the sendReferral object and builds it with SendReferralMapper from the nested
          // reader; the !! throws a NullPointerException if the object is absent.
          val sendReferral = reader.readObject<SendReferral>(FIELDS[0]) { reader ->
            SendReferral.Companion.SendReferralMapper.map(reader)
          }!!
          return Data(
            sendReferral = sendReferral
          )
        }
      }

      /**
       * Binds the sendReferral arguments to the conversationId and referralId operation variables
       * rather than literals; false marks the object as non-nullable.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("sendReferral", "sendReferral",
            mapOf("conversationId" to mapOf(
            "kind" to "Variable",
          "variableName" to "conversationId"
          ), "referralId" to mapOf(
            "kind" to "Variable",
          "variableName" to "referralId"
          )), false, null)
      )
    }
  }

  /**
   * Mapper returned by responseFieldMapper() to parse a response. It keeps no state and forwards
   * to DataMapper.
   */
  public class ResponseMapper : ResponseFieldMapper<Data> {
    public override fun map(responseReader: ResponseReader): Data {
      return Data.Companion.DataMapper.map(responseReader)
    }
  }
}
