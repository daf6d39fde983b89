/*
 * Fetches the security question in two steps: it loads stored login data, then calls the API with
 * that phone number and wraps the response in SecurityQuestion.
 */
package com.solvonia.ke.microloans.start.reset_pin.vm

import app.dto.SecurityQuestion
import app.network.api.SecurityQuestionApi
import app.phone.LoginDataProvider
import io.reactivex.Single

class ProvideQuestionInteractorImp(
    private val loginDataProvider: LoginDataProvider,
    private val api: SecurityQuestionApi
) : ProvideQuestionInteractor {
  
  override fun provideQuestion(): Single<SecurityQuestion> {
    return loginDataProvider.loadLoginData()
        .flatMap { loginData ->
          api.getSecurityQuestion(loginData.phoneNumber)
        }
        .map { SecurityQuestion(it) }
  }
}
