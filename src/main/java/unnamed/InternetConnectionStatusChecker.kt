package unnamed

import ai.priledex.util.CoroutineScopeHolder
import ai.priledex.util.createReplayFlow
import ai.priledex.util.latestValue
import ai.priledex.util.observeFlow
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import connectivity.InternetConnectionChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine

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
        scope.observeFlow(
            flow = { wifiStateFlow.combine(cellularStateFlow) { t1, t2 -> t1 to t2 } },
            onCollect = { anyConnectionStateFlow.tryEmit(it.first || it.second) }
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
