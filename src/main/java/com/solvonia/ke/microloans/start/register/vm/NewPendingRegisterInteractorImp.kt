/*
 * Builds and sends a registration request. Login data, the push token and fraud data are loaded
 * together and merged with the form and origin details into a Register body. That body is posted
 * through the API, and the returned access token is stored before the flow moves to the
 * pending-registration step.
 */
package com.solvonia.ke.microloans.start.register.vm

import app.network.api.RegisterApi
import auth.flow.FragmentStep
import auth.flow.PendingRegistrationStep
import auth.flow.TokenStore
import com.solvonia.ke.microloans.network.jsons.Register
import app.dto.RegisterModelDto
import fraud.FraudData
import io.reactivex.Single
import iovation.IovationManager
import app.phone.LoginData
import app.phone.LoginDataProvider
import origin.OriginManager
import app.pushtoken.FcmToken
import app.pushtoken.TokenRepository

class NewPendingRegisterInteractorImp(
    private val api: RegisterApi,
    private val originManager: OriginManager,
    private val fcmTokenManager: TokenRepository,
    private val loginDataProvider: LoginDataProvider,
    private val iovationManager: IovationManager,
    private val tokenManager: TokenStore
) :
    RegisterInteractor {


    override fun register(registerModelDto: RegisterModelDto): Single<FragmentStep> {
        // zip waits for one value from each of the three sources; if any of them errors, the whole
        // Single errors and no request is sent.
        return Single.zip(
            loginDataProvider.loadLoginData(),
            fcmTokenManager.loadToken(),
            iovationManager.loadFraudData()
        ) { loginDto: LoginData, fbT: FcmToken, fraudData: FraudData ->
            Register(
                registerModelDto,
                originManager.isGoogleProduct(),
                loginDto,
                originManager.origin,
                fbT.token,
                fraudData.value()
            )
        }
            .flatMap { api.register(it) }
            .map {
                // The token is stored before the step is emitted, so it is already in place when
                // the pending step reaches subscribers.
                tokenManager.setToken(it.accessToken)
                PendingRegistrationStep()
            }


    }
}
