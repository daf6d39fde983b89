/*
 * Contract for fetching the user's security question asynchronously.
 */
package com.solvonia.ke.microloans.start.reset_pin.vm

import app.dto.SecurityQuestion
import io.reactivex.Single

interface ProvideQuestionInteractor {
  
  fun provideQuestion(): Single<SecurityQuestion>
  
}
