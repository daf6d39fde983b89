/*
 * Contract for sending an answered security question to request a new PIN.
 */
package com.solvonia.ke.microloans.start.reset_pin.vm

import app.dto.AnswerWithQuestionDto
import io.reactivex.Completable

interface SubmitRequestForNewPinInteractor {
  
  fun submitRequest(resetPINDto: AnswerWithQuestionDto): Completable
}
