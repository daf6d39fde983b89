/*
 * Defines the SendButton GraphQL mutation, which sends a conversation ID and a button ID and reads
 * back an object holding a Message fragment. On the way out, the two constructor values reach the
 * request twice: once as a plain map through valueMap and once as typed writes through
 * VariablesMarshaller. composeRequestBody then hands the whole operation, with its fixed operation
 * ID and minified document, to OperationRequestBodyComposer. On the way in, DataMapper starts a
 * chain of nested Mapper objects that read sendButton, then its __typename, then the Message
 * fragment. Writing a Data back runs the mirror chain of DataMarshaller, SendButtonMarshaller and
 * SendButtonFragmentsMarshaller, and most steps find their key through the FIELDS array of the
 * matching class.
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

/**
 * Equality, hashCode and toString come from the two constructor IDs only, because the variables
 * object is declared in the body; two mutations with the same IDs are equal.
 */
data class SendButtonMutation(
        val conversationId: String,
        val buttonId: String
) : ChatMutation<SendButtonMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // A fresh map is built on each call. For conversationId "c1" and buttonId "b2" it
            // holds {conversationId=c1, buttonId=b2}, the same keys VariablesMarshaller writes.
            val result = mutableMapOf<String, Any>()
            result["conversationId"] = conversationId
            result["buttonId"] = buttonId
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // this@SendButtonMutation names the enclosing mutation; a bare this here would be the
            // anonymous Variables object, which is not a SendButtonMutation.
            return VariablesMarshaller(this@SendButtonMutation)
        }
    }

    /**
     * Returns the same constant for every instance, independent of the two IDs.
     */
    override fun operationId(): String {
        return "1e7ef833708af53bb406fc4a5fdee7e797fdb367d9850eb95314f59f1bd6786f"
    }

    /**
     * Always the shared QUERY_DOCUMENT, which is minified once and identical for every instance.
     */
    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Returns the object built at construction rather than a new one per call.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Passes the parsed data through unchanged; no wrapping is applied.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Creates a new DataMapper on each call; the mapper keeps no state, so separate instances
     * behave the same.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return DataMapper()
    }

    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // Passes this operation to Apollo's composer so it can take the name, operation ID,
        // document and variables from it; the two flags decide whether the ID and the document
        // text go into the body.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Writes the variables in typed form. The key strings must match the $conversationId and
     * $buttonId names in QUERY_DOCUMENT and the keys of valueMap, or the server receives values
     * under names the document does not declare.
     */
    class VariablesMarshaller(private val mutation: SendButtonMutation) : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeString("conversationId", mutation.conversationId)
            writer.writeString("buttonId", mutation.buttonId)
        }
    }

    /**
     * Root of the response. sendButton is non-null, so a response without it fails in Mapper.map
     * rather than producing a Data with a missing field.
     */
    data class Data(
        val sendButton: SendButton
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return DataMapper.DataMarshaller(this)
        }

        override fun toString(): String {
            return "Data(" +
                    "sendButton=" + sendButton +
                    ")"
        }

        /**
         * Compares only sendButton, matching hashCode below, so two Data objects with equal
         * SendButton trees are equal.
         */
        override fun equals(o: Any?): Boolean {
            if (o === this) {
                return true
            }
            if (o is Data) {
                val that: Data = o
                return (sendButton == that.sendButton)
            }
            return false
        }

        override fun hashCode(): Int {
            return sendButton.hashCode()
        }

        object Mapper {
            fun map(responseReader: ResponseReader): Data {
                // readObject reads the object under the sendButton key and hands a nested reader
                // to SendButton.Mapper; the !! throws NullPointerException if the response holds
                // null there.
                return Data(sendButton = responseReader.readObject<SendButton>(FIELDS[0]) { reader ->
                    SendButton.Mapper.map(reader)
                }!!)
            }
        }

        companion object {
            /**
             * The sendButton field carries its arguments as references to the operation variables
             * conversationId and buttonId rather than fixed values, so the same FIELDS entry
             * serves any pair of IDs.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("sendButton", "sendButton", mapOf(
                        "conversationId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "conversationId"
                        ),
                        "buttonId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "buttonId"
                        )
                    ), false, null)
            )
        }
    }

    /**
     * Result object of the mutation: the __typename plus the Message fragment read from the same
     * response object. equals is overridden over the same two fields that the generated hashCode
     * uses, so the two stay consistent.
     */
    data class SendButton(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * The write-side mirror of Mapper.map: SendButtonMarshaller writes __typename, then
         * delegates to Fragments.marshaller().
         */
        fun marshaller(): ResponseFieldMarshaller {
            return SendButtonMarshaller(this)
        }

        override fun equals(o: Any?): Boolean {
            if (o === this) {
                return true
            }
            if (o is SendButton) {
                val that: SendButton = o
                return (__typename == that.__typename) &&
                    (fragments == that.fragments)
            }
            return false
        }

        object Mapper {
            fun map(reader: ResponseReader): SendButton {
                // __typename is read first and must be non-null, or !! throws
                // NullPointerException. Fragments then reads from this same reader, not from a
                // nested one.
                val typename: String = reader.readString(FIELDS[0])!!
                return SendButton(
                    __typename = typename,
                    fragments = Fragments.Mapper.map(reader)
                )
            }
        }

        /**
         * Holds the Message fragment spread into sendButton. The fragment's fields sit at the same
         * level as __typename, which is why reading and writing it use the parent's reader and
         * writer.
         */
        data class Fragments(
            val message: Message
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return SendButtonFragmentsMarshaller(this)
            }

            override fun toString(): String {
                return "Fragments(" +
                        "message=" + message +
                        ")"
            }

            override fun equals(o: Any?): Boolean {
                if (o === this) {
                    return true
                }
                if (o is Fragments) {
                    val that: Fragments = o
                    return (message == that.message)
                }
                return false
            }

            override fun hashCode(): Int {
                return message.hashCode()
            }

            object Mapper {
                fun map(responseReader: ResponseReader): Fragments {
                    // readFragment with FIELDS[0] yields the Message built by Message.Mapper from
                    // the current object; a null result throws NullPointerException through !!.
                    return Fragments(message = responseReader.readFragment<Message>(FIELDS[0]) { reader ->
                        Message.Mapper.map(reader)
                    }!!)
                }
            }

            companion object {
                val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )
            }
        }

        companion object {
            /**
             * Only index 0 is read or written in the code here, as the __typename string of
             * SendButton.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }
    }

    class DataMapper : ResponseFieldMapper<Data> {
        /**
         * Apollo calls this to parse a response; it forwards straight to Data.Mapper.
         */
        override fun map(responseReader: ResponseReader): Data {
            return Data.Mapper.map(responseReader)
        }

        /**
         * The constructor is internal, so instances come from Data.marshaller(). It writes
         * sendButton as an object under Data.FIELDS[0], and SendButtonMarshaller supplies that
         * object's nested fields.
         */
        class DataMarshaller internal constructor(private val data: Data) : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(Data.FIELDS[0], data.sendButton.marshaller())
            }
        }
    }

    companion object {
        /**
         * The name reported by name(); it matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name(): String {
                return "SendButton"
            }
        }

        /**
         * Minified once, when the companion object is initialized. \$ keeps Kotlin from treating
         * $conversationId and $buttonId as string templates, so the literal GraphQL variables
         * reach the text. The document declares both variables as required Strings and includes
         * the Message fragment definition it spreads, so it is self-contained. Selections on
         * payload vary with the concrete type through the ... on blocks, and fileType: type
         * renames the type field in the result.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
                "mutation SendButton(\$conversationId: String!, \$buttonId: String!) {\n" +
                        "  sendButton(conversationId: \$conversationId, buttonId: \$buttonId) {\n" +
                        "    __typename\n" +
                        "    ...Message\n" +
                        "  }\n" +
                        "}\n" +
                        "fragment Message on Message {\n" +
                        "  __typename\n" +
                        "  id\n" +
                        "  time\n" +
                        "  author {\n" +
                        "    __typename\n" +
                        "    appId\n" +
                        "    userId\n" +
                        "    metadata {\n" +
                        "      __typename\n" +
                        "      instanceId\n" +
                        "      appId\n" +
                        "      userId\n" +
                        "      firstName\n" +
                        "      lastName\n" +
                        "      profilePictureUrl\n" +
                        "    }\n" +
                        "  }\n" +
                        "  payload {\n" +
                        "    __typename\n" +
                        "    ... on Text {\n" +
                        "      value\n" +
                        "    }\n" +
                        "    ... on File {\n" +
                        "      fileId\n" +
                        "      url\n" +
                        "      fileType: type\n" +
                        "      dimensions {\n" +
                        "        __typename\n" +
                        "        width\n" +
                        "        height\n" +
                        "      }\n" +
                        "    }\n" +
                        "    ... on Button {\n" +
                        "      buttonId\n" +
                        "    }\n" +
                        "    ... on UrlButtonTemplate {\n" +
                        "      message\n" +
                        "      caption\n" +
                        "      url\n" +
                        "    }\n" +
                        "    ... on CallButtonTemplate {\n" +
                        "      message\n" +
                        "      caption\n" +
                        "      phoneNumber\n" +
                        "    }\n" +
                        "    ... on QuickButtonsTemplate {\n" +
                        "      message\n" +
                        "      buttons {\n" +
                        "        __typename\n" +
                        "        caption\n" +
                        "        buttonId\n" +
                        "      }\n" +
                        "    }\n" +
                        "    ... on PersistentButtonsTemplate {\n" +
                        "      message\n" +
                        "      buttons {\n" +
                        "        __typename\n" +
                        "        ... on ActionButtonDefault {\n" +
                        "          caption\n" +
                        "          buttonId\n" +
                        "        }\n" +
                        "        ... on ActionButtonUrl {\n" +
                        "          caption\n" +
                        "          url\n" +
                        "        }\n" +
                        "        ... on ActionButtonCall {\n" +
                        "          caption\n" +
                        "          phoneNumber\n" +
                        "        }\n" +
                        "      }\n" +
                        "    }\n" +
                        "    ... on ImageTemplate {\n" +
                        "      url\n" +
                        "      dimensions {\n" +
                        "        __typename\n" +
                        "        width\n" +
                        "        height\n" +
                        "      }\n" +
                        "      buttons {\n" +
                        "        __typename\n" +
                        "        ... on ActionButtonDefault {\n" +
                        "          caption\n" +
                        "          buttonId\n" +
                        "        }\n" +
                        "        ... on ActionButtonUrl {\n" +
                        "          caption\n" +
                        "          url\n" +
                        "        }\n" +
                        "        ... on ActionButtonCall {\n" +
                        "          caption\n" +
                        "          phoneNumber\n" +
                        "        }\n" +
                        "      }\n" +
                        "    }\n" +
                        "    ... on CarouselTemplate {\n" +
                        "      ratio\n" +
                        "      elements {\n" +
                        "        __typename\n" +
                        "        title\n" +
                        "        subtitle\n" +
                        "        imageUrl\n" +
                        "        buttons {\n" +
                        "          __typename\n" +
                        "          ... on ActionButtonDefault {\n" +
                        "            caption\n" +
                        "            buttonId\n" +
                        "          }\n" +
                        "          ... on ActionButtonUrl {\n" +
                        "            caption\n" +
                        "            url\n" +
                        "          }\n" +
                        "          ... on ActionButtonCall {\n" +
                        "            caption\n" +
                        "            phoneNumber\n" +
                        "          }\n" +
                        "        }\n" +
                        "      }\n" +
                        "    }\n" +
                        "    ... on TypingOn {\n" +
                        "      placeholder\n" +
                        "    }\n" +
                        "    ... on LocationTemplate {\n" +
                        "      message\n" +
                        "    }\n" +
                        "    ... on Location {\n" +
                        "      latitude\n" +
                        "      longitude\n" +
                        "    }\n" +
                        "    ... on VideoTemplate {\n" +
                        "      url\n" +
                        "      buttons {\n" +
                        "        __typename\n" +
                        "        ... on ActionButtonDefault {\n" +
                        "          caption\n" +
                        "          buttonId\n" +
                        "        }\n" +
                        "        ... on ActionButtonUrl {\n" +
                        "          caption\n" +
                        "          url\n" +
                        "        }\n" +
                        "        ... on ActionButtonCall {\n" +
                        "          caption\n" +
                        "          phoneNumber\n" +
                        "        }\n" +
                        "      }\n" +
                        "    }\n" +
                        "    ... on AudioTemplate {\n" +
                        "      url\n" +
                        "    }\n" +
                        "    ... on Announcement {\n" +
                        "      text\n" +
                        "      visibility\n" +
                        "    }\n" +
                        "  }\n" +
                        "  status\n" +
                        "}"
            )
    }
}
