/*
 * Submits the answer to reset the PIN: login data is loaded first, its phone number is combined
 * with the answer into a ResetPin body, and the result is the API call's completion or error.
 */
package com.solvonia.ke.microloans.start.reset_pin.vm

import app.dto.AnswerWithQuestionDto
import app.network.api.ResetPinApi
import app.phone.LoginDataProvider
import com.solvonia.ke.microloans.network.jsons.ResetPin
import io.reactivex.Completable

class ResetPinInteractorImp(private val loginDataProvider: LoginDataProvider,
              private val api: ResetPinApi) :
    SubmitRequestForNewPinInteractor {
  
  
  override fun submitRequest(dto: AnswerWithQuestionDto): Completable {
    return loginDataProvider.loadLoginData()
        .flatMapCompletable { loginDto ->
          api.resetPin(ResetPin(dto, loginDto.phoneNumber))
        }
  }
  
}
