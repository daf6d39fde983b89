/*
 * Builds the FcmToken mutation. The variables object sends conversationId and fcmToken.
 * QUERY_DOCUMENT asks for the fcmToken object's __typename and errors. responseFieldMapper reads
 * that object into Data, and Data.marshaller writes it back through the same FIELDS, TYPENAME and
 * ERRORS definitions, so reading and writing stay in step.
 */
package unnamed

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
 * Registers the device's FCM token for a conversation, so the chat server can push its messages.
 */
data class FcmTokenMutation(val conversationId: String, val fcmToken: String) : ChatMutation<FcmTokenMutation.Data, Operation.Variables> {
    /**
     * Marked transient so Java serialization skips this field; it holds nothing beyond the two
     * constructor values it reads.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // valueMap and marshaller must carry the same two keys, and both must match the
        // $conversationId and $fcmToken names in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = linkedMapOf("conversationId" to conversationId, "fcmToken" to fcmToken)

        override fun marshaller() = InputFieldMarshaller { writer ->
            writer.writeString("conversationId", conversationId)
            writer.writeString("fcmToken", fcmToken)
        }
    }

    override fun name(): OperationName = OPERATION_NAME
    override fun queryDocument(): String = QUERY_DOCUMENT
    /**
     * The id is the String hash of the minified document, so any edit to the document text gives a
     * new id.
     */
    override fun operationId(): String = QUERY_DOCUMENT.hashCode().toString()
    override fun variables(): Operation.Variables = variables
    override fun wrapData(data: Data?): Data? = data
    /**
     * The !! on the object and on __typename throw if the server leaves them out. errors may be
     * null, and so may each of its items.
     */
    override fun responseFieldMapper() = ResponseFieldMapper { reader ->
        Data(reader.readObject(FIELDS[0]) { item ->
            FcmToken(item.readString(TYPENAME)!!, item.readList(ERRORS) { it.readString() })
        }!!)
    }
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    data class FcmToken(val __typename: String, val errors: List<String?>?)

    data class Data(val fcmToken: FcmToken) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeObject(FIELDS[0], ResponseFieldMarshaller {
                it.writeString(TYPENAME, fcmToken.__typename)
                // items?.forEach writes no entries when the errors list is null.
                it.writeList(ERRORS, fcmToken.errors) { items, listWriter -> items?.forEach { e -> listWriter.writeString(e) } }
            })
        }
    }

    companion object {
        /**
         * The arguments map binds each server argument to the operation variable of the same name.
         * false marks the object as required.
         */
        val FIELDS = arrayOf(
            ResponseField.forObject("fcmToken", "fcmToken", mapOf(
                "conversationId" to mapOf("kind" to "Variable", "variableName" to "conversationId"),
                "fcmToken" to mapOf("kind" to "Variable", "variableName" to "fcmToken"),
            ), false, null),
        )
        private val TYPENAME = ResponseField.forString("__typename", "__typename", null, false, null)
        /**
         * true marks errors as optional, which is why FcmToken.errors is nullable.
         */
        private val ERRORS = ResponseField.forList("errors", "errors", null, true, null)

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation FcmToken(\$conversationId: String!, \$fcmToken: String!) {\n" +
                "  fcmToken(conversationId: \$conversationId, fcmToken: \$fcmToken) {\n    __typename\n    errors\n  }\n}"
        )

        /**
         * The returned name has to equal the one after mutation in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName { override fun name() = "FcmToken" }
    }
}
