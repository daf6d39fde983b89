package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import checker.InternetConnectionChecker
import checker.NetworkConfig
import checker.SubscriptionStatusChecker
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
import provider.ClientProvider
import ai.priledex.util.CoroutineScopeHolder
import util.createReplayFlow
import util.latestValue
import util.launchCollecting

/**
 * Apollo mutation that sets a conversation's preview text. Both variables are declared String! in
 * OPERATION_DOCUMENT, so neither may be null.
 */
data class UpdateMessagePreviewMutation(
    val conversationId: String,
    val previewText: String
) : Mutation<UpdateMessagePreviewMutation.UpdateMessagePreviewData, UpdateMessagePreviewMutation.UpdateMessagePreviewData, Operation.Variables> {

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

    /**
     * Publishes whether Apollo's subscription manager is ACTIVE. Every other state maps to false.
     */
    class ApolloSubscriptionStateChecker(
        private val apolloClientProvider: ClientProvider
    ) : SubscriptionStatusChecker {
        private val subscriptionState = createReplayFlow<Boolean>()
        private val subscriptionStateFlow = subscriptionState.asSharedFlow()
        private val apolloClient = apolloClientProvider.apolloClient()

        /**
         * The current state is emitted first, so collectors get a value even if no change event
         * ever fires. The listener then pushes later changes.
         */
        init {
            refreshState()
            subscribeToState()
        }

        override fun activeFlow(): Flow<Boolean> = subscriptionStateFlow

        private fun onStateChanged(oldState: SubscriptionManagerState, newState: SubscriptionManagerState) {
            // Only the new state decides the emitted value.
            val active = newState == SubscriptionManagerState.ACTIVE
            subscriptionState.tryEmit(active)
        }

        private fun refreshState() {
            subscriptionState.tryEmit(apolloClient.subscriptionManagerState == SubscriptionManagerState.ACTIVE)
        }

        private fun subscribeToState() {
            apolloClient.addOnSubscriptionManagerStateChangeListener { oldState, newState ->
                onStateChanged(
                    oldState,
                    newState
                )
            }
        }
    }

    /***
     *  Checks internet connection via network states updates, does not ping anywhere.
     * */
    class InternetConnectionStatusChecker(context: Context) : InternetConnectionChecker {
        /**
         * as? gives null if the service is not a ConnectivityManager. Every use below is
         * null-safe, so in that case the checker reports no connection.
         */
        private val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        /**
         * internal so the network callbacks in this file can emit into these flows.
         */
        internal val wifiStateFlow = createReplayFlow<Boolean>()
        internal val cellularStateFlow = createReplayFlow<Boolean>()
        private val anyConnectionStateFlow = createReplayFlow<Boolean>()
        private val scope = CoroutineScopeHolder(0)

        /**
         * The order matters. The current wifi and cellular state is read first, callbacks are then
         * registered for later changes, and only then are both flows combined into
         * anyConnectionStateFlow.
         */
        init {
            updateNetworkStates()
            registerNetworkCallbacks()
            setupInternetConnectionCheckLogic()
        }

        override fun connectionFlow(): Flow<Boolean> {
            return anyConnectionStateFlow.asSharedFlow()
        }

        override fun isConnected(): Boolean {
            // Returns false until anything has been emitted.
            return anyConnectionStateFlow.latestValue() ?: false
        }

        private fun updateNetworkStates() {
            // Only the first network of each type is checked. If no network of that type exists,
            // it counts as disconnected.
            val wifiIsConnected = connectivityManager?.allNetworkInfo
                ?.find { it.type == ConnectivityManager.TYPE_WIFI }
                ?.isConnected ?: false
            wifiStateFlow.tryEmit(wifiIsConnected)
            val cellularIsConnected = connectivityManager?.allNetworkInfo
                ?.find { it.type == ConnectivityManager.TYPE_MOBILE }
                ?.isConnected ?: false
            cellularStateFlow.tryEmit(cellularIsConnected)
        }

        private fun registerNetworkCallbacks() {
            // One callback per transport. Each callback updates only its own flow, so losing wifi
            // does not clear the cellular state.
            connectivityManager?.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build(),
                WifiNetworkCallback(this)
            )
            connectivityManager?.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build(),
                CellularNetworkCallback(this)
            )
        }

        private fun setupInternetConnectionCheckLogic() {
            // Connected if either transport is up: for example, wifi false and cellular true gives
            // true. combine waits until both flows have emitted at least once.
            launchCollecting(
                scope,
                { wifiStateFlow.combine(cellularStateFlow) { t1, t2 -> t1 to t2 } },
                null,
                { anyConnectionStateFlow.tryEmit(it.first || it.second) }
            )
        }
    }

    /**
     * Callbacks are not suspending functions, so the non-suspending tryEmit is used.
     */
    class CellularNetworkCallback(private val checker: InternetConnectionStatusChecker) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            checker.cellularStateFlow.tryEmit(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            checker.cellularStateFlow.tryEmit(false)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            checker.cellularStateFlow.tryEmit(false)
        }
    }

    class WifiNetworkCallback(private val checker: InternetConnectionStatusChecker) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            checker.wifiStateFlow.tryEmit(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            checker.wifiStateFlow.tryEmit(false)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            checker.wifiStateFlow.tryEmit(false)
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
