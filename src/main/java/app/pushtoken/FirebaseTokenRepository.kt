/*
 * Fetches the device's Firebase Cloud Messaging token as soon as an instance is created and keeps
 * it in PrefStore as an FcmToken under one fixed key. The fetch is asynchronous. When the task
 * succeeds, the token is saved through saveToken on rxUtils.subscribeScheduler. saveToken and
 * loadToken wrap the preference access in Rx sources, so nothing is read or written until a caller
 * subscribes.
 */
package app.pushtoken

import app.progress.RxUtils
import app.storage.PrefStore
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Single
import logging.ErrorLogger

internal class FirebaseTokenRepository(
    private val prefsFacade: PrefStore,
    private val rxUtils: RxUtils
) : TokenRepository {

    /**
     * Both listeners are registered on the same task; the completion listener also fires on
     * failure, which is why onTokenReceived checks isSuccessful.
     */
    init {
        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener { task: Task<String> ->
                onTokenReceived(task)
            }
            .addOnFailureListener { e: Exception ->
                onTokenError(e)
            }
    }

    private fun onTokenReceived(task: Task<String>) {
        if (task.isSuccessful) {
            try {
                val token = task.result
                if (token != null) {
                    // The returned Completable is only subscribed here, so the write runs on
                    // rxUtils.subscribeScheduler without blocking the listener; a failure is logged.
                    saveToken(token).subscribeOn(rxUtils.subscribeScheduler).subscribe({}, { ErrorLogger.log("saving push token failed: $it") })
                }
            } catch (e: Throwable) {
                // An unreadable result is stored as an empty token
                saveToken("").subscribeOn(rxUtils.subscribeScheduler).subscribe({}, { ErrorLogger.log("saving push token failed: $it") })
            }
        }
    }

    private fun onTokenError(e: Exception) {
        // Failures are ignored
    }

    /**
     * When nothing is stored under the key, this falls back to an FcmToken built from an empty
     * string instead of returning null.
     */
    private fun loadStoredToken(): FcmToken {
        return prefsFacade.getObject(
            FcmToken::class.java,
            "token_key_tralala_firebase"
        ) ?: FcmToken("")
    }

    private fun storeToken(token: String) {
        prefsFacade.putObject(
            FcmToken(token),
            "token_key_tralala_firebase"
        )
    }

    override fun saveToken(token: String): Completable {
        // fromCallable defers the write, so a caller that never subscribes stores nothing.
        return Completable.fromCallable { storeToken(token) }
    }

    override fun loadToken(): Single<FcmToken> {
        // Reads the preference again on each subscription, so every subscriber sees the latest
        // stored token.
        return Single.fromCallable { loadStoredToken() }
    }
}
