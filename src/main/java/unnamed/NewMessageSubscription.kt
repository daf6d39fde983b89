/*
 * Defines the GraphQL subscription NewMessage. It takes one required conversation id and yields a
 * newMessage object whose fields come from the Message fragment. Requests are built from the
 * single conversationId variable, either as a map or through NewMessageVariablesMarshaller, and
 * composed by OperationRequestBodyComposer. Each response is parsed along Data.invoke,
 * NewMessage.invoke, Fragments.invoke and finally Message.invoke. The same reader is passed down
 * that chain, so the fragment fields are read at the newMessage level. Marshalling runs back up
 * the chain through EdgeWriter and FragmentsMarshaller.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import app.network.marshal.Message
import java.io.IOException
import okio.ByteString

data class NewMessageSubscription(val conversationId: String) : ChatSubscription<NewMessageSubscription.Data, Operation.Variables> {
    /**
     * Fixed id tied to QUERY_DOCUMENT as written, including the Message fragment text; with
     * automatic persisted queries the request body can carry it in place of the document.
     */
    override fun operationId(): String = "68eb4e47b32673ee6dc9202a98fcf1cc5678634fb032c38213d147c6d107d874"
    override fun queryDocument(): String = QUERY_DOCUMENT
    @Transient private val variables = object : Operation.Variables() {
        // Builds a fresh map on every call with the single key conversationId; there are no
        // optional variables, so nothing is ever left out.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["conversationId"] = conversationId
        }

        // Writes the same single variable as valueMap, through NewMessageVariablesMarshaller.
        override fun marshaller(): InputFieldMarshaller {
            return NewMessageSubscription.NewMessageVariablesMarshaller(this@NewMessageSubscription)
        }
    }
    override fun variables() = variables
    override fun name(): OperationName = OPERATION_NAME
    override fun wrapData(data: Data?): Data? = data
    /**
     * A new stateless mapper on each call that only forwards to Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = NewMessageSubscription.Data.invoke(responseReader)
    }

    data class Data(val newMessage: NewMessageSubscription.NewMessage) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // Writes newMessage under the descriptor that Data.invoke reads, leaving the
                    // object's contents to NewMessage.marshaller.
                    writer.writeObject(RESPONSE_FIELDS[0], newMessage.marshaller())
                }
            }
        }

        companion object {
            /**
             * A single non-optional object field whose conversationId argument points at the
             * operation variable by name.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "newMessage",
                    "newMessage",
                    mapOf(
                        "conversationId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "conversationId"
                        )
                    ),
                    false,
                    null
                )
            )

            /**
             * A null newMessage from readObject makes !! throw NullPointerException, so every Data
             * carries a message.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    newMessage = reader.readObject(
                        RESPONSE_FIELDS[0],
                        object : Function1<ResponseReader, NewMessageSubscription.NewMessage> {
                            override fun invoke(reader: ResponseReader): NewMessageSubscription.NewMessage {
                                return NewMessageSubscription.NewMessage.invoke(reader)
                            }
                        }
                    )!!,
                
                )
            }
        }
    }

    data class NewMessage(val __typename: String, val fragments: Fragments) {
        fun marshaller(): EdgeWriter {
            return EdgeWriter(this)
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename", 
                    "__typename", 
                    null, 
                    false, 
                    null
                ),
                ResponseField.forString(
                    "__typename", 
                    "__typename", 
                    null, 
                    false, 
                    null
                )
            )

            /**
             * Reads __typename from entry 0, where !! throws on null. It then passes the same
             * reader, not a nested one, to Fragments.invoke. This is because the document spreads
             * ...Message directly inside newMessage, so the fragment's fields sit beside this
             * __typename.
             */
            operator fun invoke(reader: ResponseReader): NewMessage {
                return NewMessage(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = NewMessageSubscription.NewMessage.Fragments.invoke(reader)
                )
            }
        }

        /**
         * Wraps the one fragment that the document spreads into newMessage.
         */
        data class Fragments(val message: Message) {
            fun marshaller(): FragmentsMarshaller {
                return FragmentsMarshaller(this)
            }

            companion object {
                val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                /**
                 * readFragment runs Message.invoke over the fragment data; a null result makes !!
                 * throw, so Fragments never lacks a message.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        message = reader.readFragment(
                            RESPONSE_FIELDS[0],
                            object : Function1<ResponseReader, Message> {
                                override fun invoke(reader: ResponseReader): Message {
                                    return Message.invoke(reader)
                                }
                            }
                        )!!
                    )
                }
            }
        }
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    class NewMessageVariablesMarshaller(private val subscription: NewMessageSubscription) : InputFieldMarshaller {
        @Throws(IOException::class)
        override fun marshal(writer: InputFieldWriter) {
            // conversationId is the only variable and must match the single key that valueMap
            // puts.
            writer.writeString("conversationId", subscription.conversationId)
        }
    }

    companion object {
        /**
         * Minified once when the companion loads. The document carries both the operation and the
         * full Message fragment, so Message.invoke has to read the fields selected here: id, time,
         * author with metadata, the payload union and status. On File, payload's type field is
         * aliased to fileType.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("subscription NewMessage(\$conversationId: String!) {\n  newMessage(conversationId: \$conversationId) {\n    __typename\n    ...Message\n  }\n}\nfragment Message on Message {\n  __typename\n  id\n  time\n  author {\n    __typename\n    appId\n    userId\n    metadata {\n      __typename\n      instanceId\n      appId\n      userId\n      firstName\n      lastName\n      profilePictureUrl\n    }\n  }\n  payload {\n    __typename\n    ... on Text {\n      value\n    }\n    ... on File {\n      fileId\n      url\n      fileType: type\n      dimensions {\n        __typename\n        width\n        height\n      }\n    }\n    ... on Button {\n      buttonId\n    }\n    ... on UrlButtonTemplate {\n      message\n      caption\n      url\n    }\n    ... on CallButtonTemplate {\n      message\n      caption\n      phoneNumber\n    }\n    ... on QuickButtonsTemplate {\n      message\n      buttons {\n        __typename\n        caption\n        buttonId\n      }\n    }\n    ... on PersistentButtonsTemplate {\n      message\n      buttons {\n        __typename\n        ... on ActionButtonDefault {\n          caption\n          buttonId\n        }\n        ... on ActionButtonUrl {\n          caption\n          url\n        }\n        ... on ActionButtonCall {\n          caption\n          phoneNumber\n        }\n      }\n    }\n    ... on ImageTemplate {\n      url\n      dimensions {\n        __typename\n        width\n        height\n      }\n      buttons {\n        __typename\n        ... on ActionButtonDefault {\n          caption\n          buttonId\n        }\n        ... on ActionButtonUrl {\n          caption\n          url\n        }\n        ... on ActionButtonCall {\n          caption\n          phoneNumber\n        }\n      }\n    }\n    ... on CarouselTemplate {\n      ratio\n      elements {\n        __typename\n        title\n        subtitle\n        imageUrl\n        buttons {\n          __typename\n          ... on ActionButtonDefault {\n            caption\n            buttonId\n          }\n          ... on ActionButtonUrl {\n            caption\n            url\n          }\n          ... on ActionButtonCall {\n            caption\n            phoneNumber\n          }\n        }\n      }\n    }\n    ... on TypingOn {\n      placeholder\n    }\n    ... on LocationTemplate {\n      message\n    }\n    ... on Location {\n      latitude\n      longitude\n    }\n    ... on VideoTemplate {\n      url\n      buttons {\n        __typename\n        ... on ActionButtonDefault {\n          caption\n          buttonId\n        }\n        ... on ActionButtonUrl {\n          caption\n          url\n        }\n        ... on ActionButtonCall {\n          caption\n          phoneNumber\n        }\n      }\n    }\n    ... on AudioTemplate {\n      url\n    }\n    ... on Announcement {\n      text\n      visibility\n    }\n  }\n  status\n}")
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "NewMessage"
        }
    }
}
