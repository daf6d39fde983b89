/*
 * Defines the `delivered` GraphQL mutation, which sends a time and a conversation id and reads
 * back one non-null string. DeliveredVariables reads the two values back through
 * ConversationTimeMutation to build the variable map and the input marshaller.
 * OperationRequestBodyComposer builds the request body from this class's minified document, name
 * and variables. Responses pass from DeliveredResponseMapper to DeliveredData.Mapper, and
 * DeliveredData can write itself back through the same field definition.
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

data class DeliveredMutation(
    override val time: Long,
    override val conversationId: String
) : ChatMutation<DeliveredMutation.DeliveredData, Operation.Variables>, ConversationTimeMutation {

    /**
     * Built once per instance from this, so it always reflects the constructor values. As a body
     * property it takes no part in the data class equals, hashCode or copy, and Transient keeps it
     * out of Java serialization.
     */
    @Transient
    private val variables: Operation.Variables = DeliveredVariables(this)

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun wrapData(data: DeliveredData?): DeliveredData? {
        return data
    }

    override fun operationId(): String {
        return "ecd017b7201b73b936fb373ea613ca6aca164fed35be2627d5fba73a6f84072a"
    }

    override fun responseFieldMapper(): ResponseFieldMapper<DeliveredData> {
        return DeliveredResponseMapper()
    }

    override fun queryDocument(): String {
        return OPERATION_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    data class DeliveredData(
        val delivered: String
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // Writes through FIELDS[0], so the marshaller and Mapper share one field
                // definition and response key.
                writer.writeString(FIELDS[0], delivered)
            }
        }

        override fun toString(): String {
            return "Data(delivered=$delivered)"
        }

        object Mapper {
            operator fun invoke(reader: ResponseReader): DeliveredData {
                // A null or absent delivered value makes the !! throw NullPointerException rather
                // than yield DeliveredData, in line with the field being declared non-optional in
                // FIELDS.
                return DeliveredData(
                    reader.readString(FIELDS[0])!!
                )
            }
        }

        companion object {
            /**
             * The argument map binds the field's time and conversationId arguments to operation
             * variables of those names, so they must match the keys of
             * DeliveredVariables.valueMap; false marks the field non-optional.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString(
                    "delivered",
                    "delivered",
                    mutableMapOf<String, Any>(
                        "time" to mutableMapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "time"
                        ),
                        "conversationId" to mutableMapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "conversationId"
                        )
                    ),
                    false,
                    null
                )
            )
        }
    }

    class DeliveredResponseMapper : ResponseFieldMapper<DeliveredMutation.DeliveredData> {
        override fun map(reader: ResponseReader): DeliveredData {
            return DeliveredData.Mapper(reader)
        }
    }

    companion object {
        /**
         * Minified once when the companion loads; the variable names declared here must match the
         * FIELDS argument map and the names DeliveredVariables writes.
         */
        val OPERATION_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation delivered(\$time: Long!, \$conversationId: String!) {\n" +
                    "  delivered(time: \$time, conversationId: \$conversationId)\n" +
                    "}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "delivered"
            }
        }
    }


}
