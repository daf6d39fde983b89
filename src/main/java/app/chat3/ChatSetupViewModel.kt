package app.chat3

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.k0_2
import androidx.lifecycle.x
import app.device.ImeisAndDeviceIdManager
import app.phone.ThirdPartyDataSaver
import app.progress.RxUtils
import app.pushtoken.TokenRepository
import io.reactivex.l_2
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import lifecycle.OwnerAwareLiveData
import vf.g
import vf.i
import zg.O0
import zg.r

class ChatSetupViewModel constructor(
    private val thirdPartyDataSaver: ThirdPartyDataSaver,
    private val fcmTokenManager: TokenRepository,
    private val rxUtils: RxUtils,
    private val imeisAndDeviceIdManager: ImeisAndDeviceIdManager
) : k0_2() {
    /**
     * getAndSet makes the first start() win, even across threads; later calls do nothing.
     */
    private val setupStarted = AtomicBoolean(false)
    private val subscriptions = xe.a()
    /**
     * Separate from subscriptions, so stop() acts on polling alone and the token fetch is left
     * untouched.
     */
    private val pollingJob = xe.a()

    sealed class AuthenticationType {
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

    private val setupDataLive = x<PriledexChatSetupData>()
    val setupData = setupDataLive as LiveData<PriledexChatSetupData>

    private val loadingState: OwnerAwareLiveData<Boolean> = OwnerAwareLiveData()
    val loading = loadingState as LiveData<Boolean>

    private val tokenState: OwnerAwareLiveData<String> = OwnerAwareLiveData()
    val token = tokenState as LiveData<String>

    fun start() {
        // Execute this method only once ever
        if (!setupStarted.getAndSet(true)) beginSetup()
    }

    fun stop() {
        pollingJob.e()
        loadingState.k(false)
    }

    fun resumePolling() {
        // Starts polling only when pollingJob.g() is zero; refresh() starts it without this check.
        if (pollingJob.g() == 0) startPolling()
    }

    fun refresh() {
        startPolling()
        fetchFirebaseToken()
    }

    private fun beginSetup() {
        requestSetup()
    }

    private fun randomId() = UUID.randomUUID().toString()

    private fun requestSetup() {
        val userData = thirdPartyDataSaver.getUserData()

        var deviceId = randomId()
        // Uses the manager's device id unless r rejects it, else the random UUID.
        val authDeviceId = imeisAndDeviceIdManager.getDeviceId()?.takeUnless { r(it) }?: deviceId
        // Reassigned: phone number, else saved device id, else the same UUID; this ends up in
        // phoneNumber.
        deviceId = (
            thirdPartyDataSaver.getPhoneNumber()?.takeUnless { r(it)} ?:
            thirdPartyDataSaver.getDeviceId()?.takeUnless { r(it)}?: deviceId)
        val imei = thirdPartyDataSaver.getImei()
        // A saved IMEI selects JwtToken with the IMEI as the token; otherwise RawOrAnonymous with
        // authDeviceId.
        val authType = if (imei != null)
            AuthenticationType.JwtToken(imei)
        else AuthenticationType.RawOrAnonymous(authDeviceId)

        // Missing first or last names become empty strings; present values pass through O0.
        val chatSetupData = PriledexChatSetupData(
            authType,
            O0(deviceId).toString(),
            userData?.firstName?.let { O0(it).toString() } ?: "",
            userData?.lastName?.let { O0(it).toString() } ?: "",
            "your-instance-id"
        )
        setupDataLive.k(chatSetupData)
    }

    private fun fetchFirebaseToken() {
        vf.a.a(
            fcmTokenManager.provideToken().A(rxUtils.subscribeScheduler).t(rxUtils.observScheduler)
                .g({
                    // Errors are only logged; tokenState keeps whatever it held before.
                    Log.e(this::class.simpleName, "Error getting firebase token", it);
                }) {
                    tokenState.k(it.token)
                },
            subscriptions
        )
    }

    private fun startPolling() {
        vf.a.a(
            l_2.interval(0, 4, TimeUnit.SECONDS)
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .i({}) {
                loadingState.k(true)
            },
            pollingJob
        )
    }
}
