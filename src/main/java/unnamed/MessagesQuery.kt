/*
 * Defines the GraphQL query that loads one page of a conversation's messages, together with the
 * response model it is read back into. The query object gives the Apollo runtime its document,
 * operation id, name and variables, and composeRequestBody hands the query to
 * OperationRequestBodyComposer. Responses are parsed top-down: Data.Mapper reads messages,
 * Messages.Mapper reads next and the edges list, each Edge.Mapper reads a node, and Node.Mapper
 * hands off to the Message fragment parser. Each model's marshaller walks the same tree in the
 * same order to write it back out, and each uses the RESPONSE_FIELDS array of its own class.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import okio.ByteString

import app.network.marshal.Message

/**
 * GraphQL query that fetches one page of messages of a conversation.
 */
class MessagesQuery(
  /** Conversation ID of conversation to fetch messages from. */
  val conversationId: String,
  /** Offset to fetch messages from. */
  val offset: Any
) : ChatQuery<MessagesQuery.Data, Operation.Variables> {
  /**
   * Fixed page size. Every instance holds 30, so it shows up in toString, hashCode and equals but
   * never makes two queries differ. The query document declares a matching $entriesPerPage
   * variable.
   */
  val entriesPerPage: Int = 30

  @Transient
  val marshaller: MessagesQueryMarshaller = MessagesQueryMarshaller(this)

  /**
   * Returns the document minified once in the companion, so every call and every instance shares
   * one string.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the constant OPERATION_ID from the companion, which stays the same whatever the
   * variables are.
   */
  override fun operationId(): String = OPERATION_ID

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The variables object is the marshaller created at construction, so each call returns the same
   * instance.
   */
  override fun variables(): Operation.Variables = marshaller

  /**
   * Passes this query, both flags and the scalar adapters unchanged to
   * OperationRequestBodyComposer and returns the bytes it produces.
   */
  override fun composeRequestBody(
    autoPersist: Boolean,
    withDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersist, withDocument, scalarTypeAdapters)

  /**
   * No wrapping takes place: the parsed Data is returned as it is, and so is null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Each call builds a new mapper object. Parsing always starts at Data.Mapper, which calls the
   * nested mappers in turn.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.Mapper.map(responseReader)
  }

  override fun toString(): String =
      "MessagesQuery(conversationId=$conversationId, offset=$offset, entriesPerPage=$entriesPerPage)"

  /**
   * Combines the three values with the usual 31 multiplier. For a conversationId hash of 1 and an
   * offset hash of 2, the result is (31*1+2)*31+30 = 1053.
   */
  override fun hashCode(): Int {
    var result = conversationId.hashCode()
    result = 31 * result + offset.hashCode()
    result = 31 * result + entriesPerPage
    return result
  }

  /**
   * Because && binds tighter than ||, the smart cast from the is check covers the whole chain.
   * conversationId and offset are compared with ==, which calls equals.
   */
  override fun equals(other: Any?): Boolean = this === other || other is MessagesQuery
      && this.conversationId == other.conversationId
      && this.offset == other.offset
      && this.entriesPerPage == other.entriesPerPage

  /**
   * Values here are shared by all instances and built once, when the companion is first used.
   */
  companion object {
    val OPERATION_ID: String = "850a408aba5b46874bbd69340cb953158dcebe3e27d65895b734600902cf03ca"

    /**
     * Minified once when the companion initializes. The document declares three non-null variables
     * and fetches each node's fields through the Message fragment, whose payload uses one inline
     * fragment per payload type. The File branch aliases type as fileType.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
       	"query Messages(${'$'}conversationId: String!, ${'$'}offset: Long!, ${'$'}entriesPerPage: Int!) {\n"
           + "  messages(conversationId: ${'$'}conversationId, offset: ${'$'}offset, entriesPerPage: ${'$'}entriesPerPage) {\n"
           + "    __typename\n"
           + "    next\n"
           + "    edges {\n"
           + "      __typename\n"
           + "      node {\n"
           + "        __typename\n"
           + "        ...Message\n"
           + "      }\n"
           + "    }\n"
           + "  }\n"
           + "}\n"
           + "fragment Message on Message {\n"
           + "  __typename\n"
           + "  id\n"
           + "  time\n"
           + "  author {\n"
           + "    __typename\n"
           + "    appId\n"
           + "    userId\n"
           + "    metadata {\n"
           + "      __typename\n"
           + "      instanceId\n"
           + "      appId\n"
           + "      userId\n"
           + "      firstName\n"
           + "      lastName\n"
           + "      profilePictureUrl\n"
           + "    }\n"
           + "  }\n"
           + "  payload {\n"
           + "    __typename\n"
           + "    ... on Text {\n"
           + "      value\n"
           + "    }\n"
           + "    ... on File {\n"
           + "      fileId\n"
           + "      url\n"
           + "      fileType: type\n"
           + "      dimensions {\n"
           + "        __typename\n"
           + "        width\n"
           + "        height\n"
           + "      }\n"
           + "    }\n"
           + "    ... on Button {\n"
           + "      buttonId\n"
           + "    }\n"
           + "    ... on UrlButtonTemplate {\n"
           + "      message\n"
           + "      caption\n"
           + "      url\n"
           + "    }\n"
           + "    ... on CallButtonTemplate {\n"
           + "      message\n"
           + "      caption\n"
           + "      phoneNumber\n"
           + "    }\n"
           + "    ... on QuickButtonsTemplate {\n"
           + "      message\n"
           + "      buttons {\n"
           + "        __typename\n"
           + "        caption\n"
           + "        buttonId\n"
           + "      }\n"
           + "    }\n"
           + "    ... on PersistentButtonsTemplate {\n"
           + "      message\n"
           + "      buttons {\n"
           + "        __typename\n"
           + "        ... on ActionButtonDefault {\n"
           + "          caption\n"
           + "          buttonId\n"
           + "        }\n"
           + "        ... on ActionButtonUrl {\n"
           + "          caption\n"
           + "          url\n"
           + "        }\n"
           + "        ... on ActionButtonCall {\n"
           + "          caption\n"
           + "          phoneNumber\n"
           + "        }\n"
           + "      }\n"
           + "    }\n"
           + "    ... on ImageTemplate {\n"
           + "      url\n"
           + "      dimensions {\n"
           + "        __typename\n"
           + "        width\n"
           + "        height\n"
           + "      }\n"
           + "      buttons {\n"
           + "        __typename\n"
           + "        ... on ActionButtonDefault {\n"
           + "          caption\n"
           + "          buttonId\n"
           + "        }\n"
           + "        ... on ActionButtonUrl {\n"
           + "          caption\n"
           + "          url\n"
           + "        }\n"
           + "        ... on ActionButtonCall {\n"
           + "          caption\n"
           + "          phoneNumber\n"
           + "        }\n"
           + "      }\n"
           + "    }\n"
           + "    ... on CarouselTemplate {\n"
           + "      ratio\n"
           + "      elements {\n"
           + "        __typename\n"
           + "        title\n"
           + "        subtitle\n"
           + "        imageUrl\n"
           + "        buttons {\n"
           + "          __typename\n"
           + "          ... on ActionButtonDefault {\n"
           + "            caption\n"
           + "            buttonId\n"
           + "          }\n"
           + "          ... on ActionButtonUrl {\n"
           + "            caption\n"
           + "            url\n"
           + "          }\n"
           + "          ... on ActionButtonCall {\n"
           + "            caption\n"
           + "            phoneNumber\n"
           + "          }\n"
           + "        }\n"
           + "      }\n"
           + "    }\n"
           + "    ... on TypingOn {\n"
           + "      placeholder\n"
           + "    }\n"
           + "    ... on LocationTemplate {\n"
           + "      message\n"
           + "    }\n"
           + "    ... on Location {\n"
           + "      latitude\n"
           + "      longitude\n"
           + "    }\n"
           + "    ... on VideoTemplate {\n"
           + "      url\n"
           + "      buttons {\n"
           + "        __typename\n"
           + "        ... on ActionButtonDefault {\n"
           + "          caption\n"
           + "          buttonId\n"
           + "        }\n"
           + "        ... on ActionButtonUrl {\n"
           + "          caption\n"
           + "          url\n"
           + "        }\n"
           + "        ... on ActionButtonCall {\n"
           + "          caption\n"
           + "          phoneNumber\n"
           + "        }\n"
           + "      }\n"
           + "    }\n"
           + "    ... on AudioTemplate {\n"
           + "      url\n"
           + "    }\n"
           + "    ... on Announcement {\n"
           + "      text\n"
           + "      visibility\n"
           + "    }\n"
           + "  }\n"
           + "  status\n"
           + "}"
    )

    /**
     * Its name() returns "Messages", the same name the query document declares.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "Messages"
    }
  }

  /**
   * Generated from GraphQL interface or union fields on the provided type.
   */
  class Node(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * Creates a marshaller for this object.
     *
     * @return The [ResponseFieldMarshaller] that marshals this object as part of a
     *    GraphQL operation.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      // Writes __typename, then lets the fragments write their fields into the same writer. The
      // fragment's fields therefore sit next to __typename at this level instead of inside a
      // nested object.
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is Node) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      if (fragments != other.fragments) {
        return false
      }
      return true
    }

    /**
     * For a __typename hash of 5 and a fragments hash of 7, the result is 5*31+7 = 162.
     */
    override fun hashCode(): Int {
      var h = __typename.hashCode()
      h *= 31
      h = h + fragments.hashCode()
      return h
    }

    override fun toString(): String = "Node(__typename=$__typename, fragments=$fragments)"

    /**
     * Fragments from GraphQL interface or union fields implemented by the provided type.
     */
    class Fragments(
      val message: Message
    ) {
      /**
       * Creates a marshaller for this object.
       *
       * @return The [ResponseFieldMarshaller] that marshals this
       *    object as part of a GraphQL operation.
       */
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        // Writing is handed entirely to the Message fragment's own marshaller, using the writer
        // passed in.
        override fun marshal(writer: ResponseWriter) {
          message.marshaller().marshal(writer)
        }
      }

      override fun equals(other: Any?): Boolean {
        if (other === this) {
          return true
        }
        if (other !is Fragments) {
          return false
        }
        if (message != other.message) {
          return false
        }
        return true
      }

      /**
       * Equal fragments always share a hash, because equals and hashCode both look only at
       * message.
       */
      override fun hashCode(): Int {
        return message.hashCode()
      }

      override fun toString(): String = "Fragments(message=$message)"

      object Mapper {
        /**
         * Reads the Message fragment from the same reader as the enclosing node and builds it with
         * Message.invoke. The !! turns a missing fragment into a NullPointerException.
         */
        fun map(responseReader: ResponseReader): Fragments {
          val message = responseReader.readFragment<Message>(RESPONSE_FIELDS[0]) { reader ->
            Message.invoke(reader)
          }!!
          return Fragments(
            message = message
          )
        }
      }

      companion object {
        /**
         * This single entry is the field that Mapper.map passes to readFragment.
         */
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    object Mapper {
      /**
       * Reads __typename first, then parses the fragments from the same reader, not from a nested
       * one. A null __typename throws at the !!.
       */
      fun map(responseReader: ResponseReader): Node {
        val _typename = responseReader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.Mapper.map(responseReader)
        return Node(
          __typename = _typename,
          fragments = fragments
        )
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * A message inside a conversation.
   */
  class Edge(
    val __typename: String,
    /**
     * A message inside a conversation.
     */
    val node: Node
  ) {
    /**
     * Creates a marshaller for this object.
     *
     * @return The [ResponseFieldMarshaller] that marshals this object as part of a
     *    GraphQL operation.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      // Writes __typename as a string, then the node as a nested object under RESPONSE_FIELDS[1],
      // using the node's own marshaller.
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], node.marshaller())
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is Edge) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      if (node != other.node) {
        return false
      }
      return true
    }

    /**
     * For example, a __typename hash of 3 and a node hash of 4 give 3*31+4 = 97.
     */
    override fun hashCode(): Int {
      var h = __typename.hashCode()
      h *= 31
      h = h + node.hashCode()
      return h
    }

    override fun toString(): String = "Edge(__typename=$__typename, node=$node)"

    object Mapper {
      /**
       * The node is read as a nested object through Node.Mapper. Both values are required here, so
       * a null in the response throws at the matching !!.
       */
      fun map(responseReader: ResponseReader): Edge {
        val _typename = responseReader.readString(RESPONSE_FIELDS[0])!!
        val node = responseReader.readObject<Node>(RESPONSE_FIELDS[1]) {
          Node.Mapper.map(it)
        }!!
        return Edge(
          __typename = _typename,
          node = node
        )
      }
    }

    companion object {
      /**
       * Both entries are declared non-optional (false), which matches the !! checks in Mapper.map.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, false, null)
      )
    }
  }

  /**
   * Messages inside a conversation.
   */
  class Messages(
    val __typename: String,
    val next: Any?,
    val edges: List<Edge>
  ) {
    /**
     * Creates a marshaller for this object.
     *
     * @return The [ResponseFieldMarshaller] that marshals this object as part of a
     *    GraphQL operation.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast is needed because writeCustom takes a ResponseField.CustomTypeField. Entry 1 is built with
        // ScalarType.LONG.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, next)
        // Each Edge is written as a list item through its own marshaller. The value?. guard means
        // nothing is written if the writer hands the lambda a null list.
        writer.writeList(RESPONSE_FIELDS[2], edges) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is Messages) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      // next may be null. Kotlin's == on nullable values treats two nulls as equal and a null
      // against a value as unequal.
      if (next != other.next) {
        return false
      }
      if (edges != other.edges) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var h = __typename.hashCode()
      h *= 31
      // A null next counts as 0. With a __typename hash of 1, a null next and an edges hash of 2,
      // the result is (1*31+0)*31+2 = 963.
      h = h + (next?.hashCode() ?: 0)
      h *= 31
      h = h + edges.hashCode()
      return h
    }

    override fun toString(): String = "Messages(__typename=$__typename, next=$next, edges=$edges)"

    object Mapper {
      /**
       * next is nullable and read through readCustomType, so no !! follows it. The edges list must
       * be present and every item in it non-null, or one of the !! checks throws. Each item is
       * parsed as a nested object by Edge.Mapper.
       */
      fun map(responseReader: ResponseReader): Messages {
        val _typename = responseReader.readString(RESPONSE_FIELDS[0])!!
        val next: Any? = responseReader.readCustomType(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        val edges = responseReader.readList<Edge>(RESPONSE_FIELDS[2]) { listItemReader ->
          listItemReader.readObject<Edge> { itemReader -> Edge.Mapper.map(itemReader) }
        }!!.map { it!! }
        return Messages(
          __typename = _typename,
          next = next,
          edges = edges
        )
      }
    }

    companion object {
      /**
       * Only next is marked optional (true). It is a custom scalar declared with
       * type.CustomType.LONG, which is why it is read and written through the custom-type calls.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("next", "next", null, true, type.CustomType.LONG, null),
        ResponseField.forList("edges", "edges", null, false, null)
      )
    }
  }

  class Data(
    val messages: Messages
  ) : Operation.Data {
    /**
     * Creates a marshaller for this object.
     *
     * @return The [ResponseFieldMarshaller] that marshals this object as part of a
     *    GraphQL operation.
     */
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      // Writes the messages object under the only root field, the one that carries the query
      // arguments.
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(RESPONSE_FIELDS[0], messages.marshaller())
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is Data) {
        return false
      }
      if (messages != other.messages) {
        return false
      }
      return true
    }

    /**
     * Depends only on messages, in line with equals, which compares nothing else.
     */
    override fun hashCode(): Int {
      return messages.hashCode()
    }

    override fun toString(): String = "Data(messages=$messages)"

    object Mapper {
      /**
       * Root of parsing, reached from responseFieldMapper. It reads the messages object through
       * Messages.Mapper and throws at the !! if the response has none.
       */
      fun map(responseReader: ResponseReader): Data {
        val messages = responseReader.readObject<Messages>(RESPONSE_FIELDS[0]) {
          Messages.Mapper.map(it)
        }!!
        return Data(
          messages = messages
        )
      }
    }

    companion object {
      /**
       * Each argument of messages is bound to the operation variable of the same name, marked with
       * kind Variable, rather than to a literal value.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
        ResponseField.forObject("messages", "messages",
            mapOf("conversationId" to
                mapOf("kind" to "Variable", "variableName" to "conversationId"),
                "offset" to mapOf("kind" to "Variable",
                "variableName" to "offset"),
                "entriesPerPage" to mapOf("kind" to "Variable",
                "variableName" to "entriesPerPage")), false,
            null)
      )
    }
  }
}
