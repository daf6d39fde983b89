/*
 * Loads the security question as soon as it is created and republishes it through a
 * BehaviorProcessor, so a subscriber that arrives after the load still receives the latest
 * question. Each load sets the inherited loading flag before the request and clears it on either
 * outcome, then sends any failure to the permission stream or to an error dialog.
 */
package com.solvonia.ke.microloans.start.reset_pin.vm

import app.dto.SecurityQuestion
import app.permission.LackOfPermission
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable

class ProvideSecurityQuestionViewModel(
    private val interactor: ProvideQuestionInteractor,
    private val rxUtils: RxUtils
) : BaseViewModel(), ProvideSecurityQuestionVM {
  
  private val questionProcessor = io.reactivex.processors.BehaviorProcessor.create<SecurityQuestion>()
  
  init {
    // Because this runs in init, the request starts on construction; each later call sends a new
    // request, and its result replaces the cached question.
    askOneMoreTime()
  }
  
  override fun askOneMoreTime() {
    showLoadingOnUiProcessor.onNext(true)
    compositeDisposable.add(interactor.provideQuestion()
                                .subscribeOn(rxUtils.subscribeScheduler)
                                .observeOn(rxUtils.observScheduler)
                                .subscribe({ question ->
                                             showLoadingOnUiProcessor.onNext(false)
                                             questionProcessor.onNext(question)
                                           }, { error ->
                                             showLoadingOnUiProcessor.onNext(false)
                                             // A LackOfPermission error passes its missing
                                             // permission to permissionProcessor; any other error
                                             // becomes a dialog built by rxUtils.
                                             when (error) {
                                               is LackOfPermission -> {
                                                 permissionProcessor.onNext(error.permission)
                                               }
                                               else                         -> {
                                                 errorProcessor.onNext(
                                                     rxUtils.errorDialogFor(error))
                                               }
                                             }
                                           }))
  }
  
  override fun onCleared() {
    // Completing the processor ends the stream for every subscriber, including one passed in as a
    // QuestionProvider, before the base onCleared runs.
    questionProcessor.onComplete()
    super.onCleared()
  }
  
  override fun securityQuestionStream(): Flowable<SecurityQuestion> = questionProcessor
}
