/*
 * Contract the question screen binds to: it extends QuestionProvider so the same view model can
 * feed the submit step, and adds a retry call and loading, error and permission-lack streams.
 */
package com.solvonia.ke.microloans.start.reset_pin.vm

import app.permission.rationale.PermissionRationale
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.Flowable

interface ProvideSecurityQuestionVM : ViewModelContract, QuestionProvider {
  
  fun askOneMoreTime()
  
  val compositeDisposable: io.reactivex.disposables.CompositeDisposable
  
  override val exceptionHandling: Flowable<PermissionRationale>
  
  override val loadingStateOnUi: Flowable<Boolean>
  
  val permissionLack: Flowable<String>
  
}
