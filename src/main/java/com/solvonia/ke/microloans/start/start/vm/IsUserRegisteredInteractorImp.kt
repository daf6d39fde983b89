package com.solvonia.ke.microloans.start.start.vm

import app.network.api.SecurityQuestionApi
import app.phone.LoginDataProvider
import io.reactivex.Single

/**
 * Registration is inferred only from whether a security question can be fetched for the stored
 * phone number.
 */
internal class IsUserRegisteredInteractorImp(
    private val loginDataProvider: LoginDataProvider,
    private val api: SecurityQuestionApi
) : IsUserRegisteredInteractor
{
    // Any failure while fetching the security question means the user is not registered
    override fun isUserRegistered(): Single<Boolean> =
        loginDataProvider.loadLoginData()
            .flatMap { api.getSecurityQuestion(it.phoneNumber) }
            .map { true }
            .onErrorResumeNext { Single.error<Boolean>(NotRegisteredError()) }
}
