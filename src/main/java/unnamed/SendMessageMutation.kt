/*
 * Builds the SendMessage mutation. The variables object sends conversationId and text. The
 * answer's sendMessage object is read as the Message fragment and wrapped in Data. Data.marshaller
 * writes it back through Message's own marshaller. The fragment's text is not written here:
 * QUERY_DOCUMENT copies it from NewMessageSubscription's document.
 */
package unnamed

import app.network.marshal.Message
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/**
 * Sends a text into a conversation; the answer is the stored message (the Message fragment).
 */
data class SendMessageMutation(val conversationId: String, val text: String) : ChatMutation<SendMessageMutation.Data, Operation.Variables> {
    /**
     * Transient so Java serialization skips it; it only reads conversationId and text.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Keys must match $conversationId and $text in QUERY_DOCUMENT. marshaller writes the same
        // two.
        override fun valueMap(): Map<String, Any?> = linkedMapOf("conversationId" to conversationId, "text" to text)

        override fun marshaller() = InputFieldMarshaller { writer ->
            writer.writeString("conversationId", conversationId)
            writer.writeString("text", text)
        }
    }

    override fun name(): OperationName = OPERATION_NAME
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun operationId(): String = QUERY_DOCUMENT.hashCode().toString()
    override fun variables(): Operation.Variables = variables
    override fun wrapData(data: Data?): Data? = data
    /**
     * The fragment is read from the same sendMessage object. Either !! throws if the object or the
     * fragment is absent.
     */
    override fun responseFieldMapper() = ResponseFieldMapper { reader ->
        Data(reader.readObject(FIELDS[0]) { item -> item.readFragment(FRAGMENT) { Message(it) }!! }!!)
    }
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    data class Data(val sendMessage: Message) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller { writer -> writer.writeObject(FIELDS[0], sendMessage.marshaller()) }
    }

    companion object {
        val FIELDS = arrayOf(
            ResponseField.forObject("sendMessage", "sendMessage", mapOf(
                "conversationId" to mapOf("kind" to "Variable", "variableName" to "conversationId"),
                "text" to mapOf("kind" to "Variable", "variableName" to "text"),
            ), false, null),
        )
        /**
         * The fragment is keyed on __typename, the field the document selects next to ...Message.
         */
        private val FRAGMENT = ResponseField.forFragment("__typename", "__typename", null)

        /**
         * substringAfter takes all text after the first "fragment " in the subscription document.
         * If that text is missing, Kotlin returns the whole subscription document, which would
         * then be appended.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation SendMessage(\$conversationId: String!, \$text: String!) {\n" +
                "  sendMessage(conversationId: \$conversationId, text: \$text) {\n    __typename\n    ...Message\n  }\n}\n" +
                "fragment " + NewMessageSubscription.QUERY_DOCUMENT.substringAfter("fragment ")
        )

        /**
         * Must equal the name after mutation in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName { override fun name() = "SendMessage" }
    }
}
