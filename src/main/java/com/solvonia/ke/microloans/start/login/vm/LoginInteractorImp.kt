/*
 * Performs a login as one Rx chain. The push token and device login data are loaded in parallel
 * and combined with the current origin into a LoginRequest. That request is sent through LoginApi,
 * and on success the origin is reset. The server's sync dates are then saved to preferences, and
 * the response is turned into a FragmentStep by the AuthResultHandler.
 */
package com.solvonia.ke.microloans.start.login.vm

import app.dto.LoginRequestDto
import app.network.api.LoginApi
import origin.OriginManager
import app.phone.LoginData
import app.phone.LoginDataProvider
import app.pushtoken.FcmToken
import app.pushtoken.TokenRepository
import app.storage.PrefStore
import auth.flow.AuthResultHandler
import auth.flow.FragmentStep
import com.solvonia.ke.microloans.network.jsons.LoginRequest
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class LoginInteractorImp(private val api: LoginApi,
                         private val factory: AuthResultHandler,
                         private val loginDataProvider: LoginDataProvider,
                         private val fcmManager: TokenRepository,
                         private val sharedPreferencesFacade: PrefStore, private val originManager: OriginManager
                         ) : LoginInteractor {

    override  fun login(loginRequestDto: LoginRequestDto): Single<FragmentStep> {

        // zip emits only after both sources succeed; if either the token or the login data fails,
        // the whole Single errors and no request is sent.
        return Single.zip(
                fcmManager.loadToken(),
                loginDataProvider.loadLoginData(),
                BiFunction { fcmTokenResponse: FcmToken, loginData: LoginData ->

                    LoginRequest(
                        loginRequestDto,
                        loginData,
                        originManager.origin,

                            fcmTokenResponse.token)
                }
        )
                .flatMap { loginRequest1 -> api.login(loginRequest1) }
                .doOnSuccess { originManager.reset() }
                .map { loginResponseDto ->
                    // Remember the last synchronization dates reported by the server
                    val sync = loginResponseDto.lastSynchronization

                    // Each sync date is written only when the server returned it; a null value
                    // leaves any previously stored date untouched.
                    val smsSync = sync.sms
                    if (smsSync != null){
                        // putString takes the value first and the key second.
                        sharedPreferencesFacade.putString(smsSync, "latestSmsSyncDateKey")
                    }
                    val contacts = sync.contacts
                    if (contacts != null){
                        sharedPreferencesFacade.putString(contacts, "latestContactsSyncDateKey")
                    }


                    // This runs after originManager.reset(), which fires as soon as the API call
                    // succeeds, so the origin is already cleared even if storing a date or this
                    // handler throws.
                    factory.login(loginResponseDto)
                }

    }
}
