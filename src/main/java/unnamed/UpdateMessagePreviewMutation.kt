package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import connectivity.InternetConnectionChecker
import connectivity.NetworkConfig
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
import com.apollographql.apollo.subscription.SubscriptionManagerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import okio.ByteString
import client.ClientProvider
import ai.priledex.util.CoroutineScopeHolder
import ai.priledex.util.createReplayFlow
import ai.priledex.util.latestValue

/**
 * Apollo mutation that sets a conversation's preview text. Both variables are declared String! in
 * OPERATION_DOCUMENT, so neither may be null.
 */
data class UpdateMessagePreviewMutation(
    val conversationId: String,
    val previewText: String
) : ChatMutation<UpdateMessagePreviewMutation.UpdateMessagePreviewData, Operation.Variables> {

    @Transient
    private val variables = object : Operation.Variables() {
        // Keys must match the variable names in OPERATION_DOCUMENT and the variableName entries in
        // FIELDS.
        override fun valueMap(): Map<String, Any?> = mapOf(
            "conversationId" to conversationId,
            "previewText" to previewText
        )

        // Writes the same two values as valueMap, in the order the document declares them.
        override fun marshaller(): InputFieldMarshaller = VariablesMarshaller(this@UpdateMessagePreviewMutation)
    }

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

    /**
     * The data type and the wrapped type are the same, so the result passes through unchanged.
     */
    override fun wrapData(data: UpdateMessagePreviewData?): UpdateMessagePreviewData? {
        return data
    }

    /**
     * Identifies this document in persisted-query requests, so it has to stay paired with
     * OPERATION_DOCUMENT.
     */
    override fun operationId(): String {
        return "702cea7b15555bddc22b56ac566d403ec4e434d1aa527d48a001020e0f40c812"
    }

    override fun responseFieldMapper(): ResponseFieldMapper<UpdateMessagePreviewMutation.UpdateMessagePreviewData> {
        return UpdateMessagePreviewResponseMapper()
    }

    override fun queryDocument(): String {
        return OPERATION_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    data class UpdateMessagePreviewData(
        val updateMessagePreview: String
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // FIELDS holds a single entry, which gives the writer the response name.
                writer.writeString(FIELDS[0], updateMessagePreview)
            }
        }

        override fun toString(): String {
            return "Data(updateMessagePreview=$updateMessagePreview)"
        }

        object Mapper {
            /**
             * FIELDS marks the field as not optional, so a missing or null value fails here with a
             * NullPointerException from !!.
             */
            operator fun invoke(reader: ResponseReader): UpdateMessagePreviewData {
                return UpdateMessagePreviewData(
                    reader.readString(FIELDS[0])!!
                )
            }
        }

        companion object {
            /**
             * Each argument refers to an operation variable by name, using Apollo's
             * "kind"/"variableName" form. false means the field is not optional, and null means it
             * has no conditions.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString(
                    "updateMessagePreview",
                    "updateMessagePreview",
                    mutableMapOf<String, Any>(
                        "conversationId" to mutableMapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "conversationId"
                        ),
                        "previewText" to mutableMapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "previewText"
                        )
                    ),
                    false,
                    null
                )
            )
        }
    }

    class UpdateMessagePreviewResponseMapper :
        ResponseFieldMapper<UpdateMessagePreviewMutation.UpdateMessagePreviewData> {
        override fun map(reader: ResponseReader): UpdateMessagePreviewData {
            return UpdateMessagePreviewData.Mapper(reader)
        }
    }

    class VariablesMarshaller(val mutation: UpdateMessagePreviewMutation) : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeString("conversationId", mutation.conversationId)
            writer.writeString("previewText", mutation.previewText)
        }
    }

    companion object {
        /**
         * Minified once when the class loads. The variable names here must match the valueMap keys
         * and the FIELDS arguments.
         */
        val OPERATION_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation UpdateMessagePreview(\$conversationId: String!, \$previewText: String!) {\n" +
                    "  updateMessagePreview(conversationId: \$conversationId, previewText: \$previewText)\n" +
                    "}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "UpdateMessagePreview"
            }
        }
    }


}
