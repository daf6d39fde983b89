/*
 * Builds chat setup data once from saved user data, device identifiers and IMEI, and publishes it
 * through setupData. Loading and push-token state reach observers through separate LiveData
 * fields. A 4-second interval keeps posting true to loading until stop() clears it;
 * resumePolling() restarts it only when nothing is running, while refresh() always adds a new
 * interval and also fetches the push token. Polling lives in pollingJob and token fetches in
 * subscriptions, so stopping the poll leaves token requests running. Both composites are disposed
 * in onCleared.
 */
package app.chat3

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.device.ImeisAndDeviceIdManager
import app.phone.ThirdPartyDataSaver
import app.progress.RxUtils
import app.pushtoken.TokenRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import lifecycle.OwnerAwareLiveData

internal class ChatSetupViewModel constructor(
    private val thirdPartyDataSaver: ThirdPartyDataSaver,
    private val fcmTokenManager: TokenRepository,
    private val rxUtils: RxUtils,
    private val imeisAndDeviceIdManager: ImeisAndDeviceIdManager
) : ViewModel() {
    /**
     * getAndSet makes the check-and-mark atomic, so only the first start() call ever reaches
     * beginSetup, even across threads.
     */
    private val setupStarted = AtomicBoolean(false)
    private val subscriptions = CompositeDisposable()
    /**
     * Kept apart from subscriptions so that stop() can clear polling alone; clear() leaves the
     * composite usable, while dispose() in onCleared disposes anything added later.
     */
    private val pollingJob = CompositeDisposable()

    sealed class AuthenticationType {
        // The id is private but still counts in the generated equals and hashCode.
        data class RawOrAnonymous(private val deviceId: String) : AuthenticationType()
        data class JwtToken(val token: String) : AuthenticationType()
    }

    data class PriledexChatSetupData(
        val authenticationType: AuthenticationType,
        val phoneNumber: String,
        val firstName: String,
        val lastName: String,
        val instanceId: String
    )

    private val setupDataLive = MutableLiveData<PriledexChatSetupData>()
    val setupData: LiveData<PriledexChatSetupData> = setupDataLive

    private val loadingState: OwnerAwareLiveData<Boolean> = OwnerAwareLiveData()
    val loading: LiveData<Boolean> = loadingState

    private val tokenState: OwnerAwareLiveData<String> = OwnerAwareLiveData()
    val token: LiveData<String> = tokenState

    fun start() {
        // Execute this method only once ever
        if (!setupStarted.getAndSet(true)) beginSetup()
    }

    /**
     * Clearing empties pollingJob, so size() becomes 0 and a later resumePolling() starts a new
     * poll.
     */
    fun stop() {
        pollingJob.clear()
        loadingState.postValue(false)
    }

    fun resumePolling() {
        // Starts polling only when pollingJob.size() is zero; refresh() starts it without this check.
        if (pollingJob.size() == 0) startPolling()
    }

    /**
     * Each call adds another interval subscription to pollingJob, even if one is already running.
     */
    fun refresh() {
        startPolling()
        fetchFirebaseToken()
    }

    override fun onCleared() {
        pollingJob.dispose()
        subscriptions.dispose()
        super.onCleared()
    }

    private fun beginSetup() {
        requestSetup()
    }

    private fun randomId() = UUID.randomUUID().toString()

    private fun requestSetup() {
        val userData = thirdPartyDataSaver.getUserData()

        // One UUID serves as the fallback for both the auth id and the phone field below.
        var deviceId = randomId()
        // Uses the manager's device id unless it is blank, else the random UUID.
        val authDeviceId = imeisAndDeviceIdManager.getDeviceId()?.takeUnless { it.isBlank() }?: deviceId
        // Order of preference: saved phone number, then saved device id, then the UUID; e.g. a
        // phone of "  " and a null device id give the UUID.
        deviceId = (
            thirdPartyDataSaver.getPhoneNumber()?.takeUnless { it.isBlank()} ?:
            thirdPartyDataSaver.getDeviceId()?.takeUnless { it.isBlank()}?: deviceId)
        val imei = thirdPartyDataSaver.getImei()
        // Any non-null IMEI, even an empty one, selects JwtToken.
        val authType = if (imei != null)
            AuthenticationType.JwtToken(imei)
        else AuthenticationType.RawOrAnonymous(authDeviceId)

        // Missing first or last names become empty strings; present values are trimmed.
        val chatSetupData = PriledexChatSetupData(
            authType,
            deviceId.trim().toString(),
            userData?.name?.let { it.trim().toString() } ?: "",
            userData?.lastName?.let { it.trim().toString() } ?: "",
            "your-instance-id"
        )
        // postValue can be called from any thread; if several posts happen before the main thread
        // runs, observers see only the last value.
        setupDataLive.postValue(chatSetupData)
    }

    /**
     * On error the failure is only logged, and token keeps its previous value.
     */
    private fun fetchFirebaseToken() {
        (Disposable::addTo)(
            fcmTokenManager.loadToken().subscribeOn(rxUtils.subscribeScheduler).observeOn(rxUtils.observScheduler)
                .subscribeBy({
                    Log.e(this::class.simpleName, "Error getting firebase token", it);
                }) {
                    tokenState.postValue(it.token)
                },
            subscriptions
        )
    }

    /**
     * interval(0, 4, SECONDS) emits at once and then every 4 seconds; the tick values are ignored
     * and errors are swallowed by the empty handler.
     */
    private fun startPolling() {
        (Disposable::addTo)(
            Observable.interval(0, 4, TimeUnit.SECONDS)
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribeBy({}) {
                loadingState.postValue(true)
            },
            pollingJob
        )
    }
}
