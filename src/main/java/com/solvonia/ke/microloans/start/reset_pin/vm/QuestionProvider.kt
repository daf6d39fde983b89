/*
 * Exposes the security question as a stream for other reset-PIN components.
 */
package com.solvonia.ke.microloans.start.reset_pin.vm

import app.dto.SecurityQuestion
import io.reactivex.Flowable

interface QuestionProvider {
  
  fun securityQuestionStream(): Flowable<SecurityQuestion>
}
