/*
 * Defines the GraphQL mutation "active". It sends a required conversation id and an optional
 * tabActivity flag, and reads back an active object holding __typename and an optional errors
 * list. To build a request, the client takes the variables either as a map from valueMap or
 * streamed through ActiveVariablesMarshaller, and composeRequestBody hands the whole operation to
 * OperationRequestBodyComposer. A response travels the other way: responseFieldMapper calls
 * Data.invoke, which reads the active object through Active.invoke. Readers and marshallers index
 * the RESPONSE_FIELDS arrays by position, so entry order must stay in step with every read and
 * write.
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
import okio.ByteString

data class ActiveMutation(
    val conversationId: String,
    val tabActivity: Input<Boolean>
) : ChatMutation<ActiveMutation.Data, Operation.Variables> {

    /**
     * Fixed id for this operation that belongs with QUERY_DOCUMENT exactly as written; with
     * automatic persisted queries the request body can carry this id in place of the document.
     */
    override fun operationId(): String = "058baa98cbdda539e2f93db60ac53ce69f4d7f19b4a3c398eee78d5a305c82a0"
    override fun queryDocument(): String = QUERY_DOCUMENT
    /**
     * Built once per instance and reads the outer properties, so both valueMap and marshaller
     * always reflect this mutation's own arguments.
     */
    @Transient private val variables = object : Operation.Variables() {
        // Each call builds a fresh map. If tabActivity is not defined, the map holds only
        // conversationId, e.g. {conversationId=c1}. If it is defined, its value is put even when
        // that value is null, giving {conversationId=c1, tabActivity=null}.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["conversationId"] = conversationId
            // tabActivity is only sent when it was explicitly set
            if (tabActivity.defined) this["tabActivity"] = tabActivity.value
        }

        // Streams the same variables as valueMap; both must use identical keys under identical
        // conditions, or map-based and streamed requests would differ.
        override fun marshaller(): InputFieldMarshaller {
            return ActiveMutation.ActiveVariablesMarshaller(this@ActiveMutation)
        }
    }
    override fun variables() = variables
    override fun name(): OperationName = OPERATION_NAME
    override fun wrapData(data: Data?): Data? = data
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = ActiveMutation.Data.invoke(responseReader)
    }

    data class Data(val active: ActiveMutation.Active) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // Writes active under the same descriptor that Data.invoke reads, so a
                    // marshalled Data reads back through invoke.
                    writer.writeObject(RESPONSE_FIELDS[0], active.marshaller())
                }
            }
        }

        companion object {
            /**
             * One non-optional object field whose arguments refer to the operation's variables by
             * name rather than by value, so the same descriptor serves every conversationId and
             * tabActivity.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "active",
                    "active",
                    mapOf(
                        "conversationId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "conversationId"
                        ),
                        "tabActivity" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "tabActivity"
                        )
                    ),
                    false,
                    null
                )
            )

            /**
             * A null result from readObject makes !! throw NullPointerException, so every Data has
             * an active.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    active = reader.readObject(
                        RESPONSE_FIELDS[0],
                        object : Function1<ResponseReader, ActiveMutation.Active> {
                            override fun invoke(reader: ResponseReader): ActiveMutation.Active {
                                return ActiveMutation.Active.invoke(reader)
                            }
                        }
                    )!!,
                
                )
            }
        }
    }

    data class Active(val __typename: String, val errors: List<ClientConfigStore.Attachment>?) {
        fun marshaller(): SignupDataMarshaller {
            return SignupDataMarshaller(this)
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
                ResponseField.forList(
                    "errors", 
                    "errors", 
                    null, 
                    true, 
                    null
                )
            )

            /**
             * Reads __typename, where !! throws on null, then errors. A null list stays null.
             * Otherwise each item is read as a string and turned into an Attachment by
             * fromRawValue, keeping order, so ["A","B"] yields two entries. A null item makes it!!
             * throw.
             */
            operator fun invoke(reader: ResponseReader): Active {
                return Active(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    errors = reader.readList(RESPONSE_FIELDS[1], object : Function1<ResponseReader.ListItemReader, ClientConfigStore.Attachment> {
                        override fun invoke(listItemReader: ResponseReader.ListItemReader): ClientConfigStore.Attachment {
                            return ClientConfigStore.Attachment.fromRawValue(listItemReader.readString())
                        }
                    })?.map { it!! }
                )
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

    class ActiveVariablesMarshaller(private val mutation: ActiveMutation) : InputFieldMarshaller {
        @Throws(IOException::class)
        override fun marshal(writer: InputFieldWriter) {
            writer.writeString("conversationId", mutation.conversationId)
            // Uses the same defined check as valueMap; a defined value of null is still handed to
            // writeBoolean.
            if (mutation.tabActivity.defined) writer.writeBoolean("tabActivity", mutation.tabActivity.value)
        }
    }

    companion object {
        /**
         * Minified once when the companion loads. The document declares conversationId as String!
         * and tabActivity as a nullable Boolean, which matches the plain String property and the
         * Input wrapper.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation active(\$conversationId: String!, \$tabActivity: Boolean) {\n  active(conversationId: \$conversationId, tabActivity: \$tabActivity) {\n    __typename\n    errors\n  }\n}")
        val OPERATION_NAME: OperationName = object : OperationName {
            // Matches the operation name inside QUERY_DOCUMENT.
            override fun name() = "active"
        }
    }
}
