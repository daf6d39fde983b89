/*
 * Koin definitions wire the reset-PIN flow: interactors are factories built from the shared
 * LoginDataProvider and a Retrofit-created API, and view models receive those interactors plus
 * RxUtils. The two view models are linked only through the QuestionProvider parameter that callers
 * supply when requesting the submit view model.
 */
package com.solvonia.ke.microloans.start.reset_pin.di

import app.network.api.ResetPinApi
import app.network.api.SecurityQuestionApi
import app.phone.LoginDataProvider
import app.progress.RxUtils
import com.solvonia.ke.microloans.start.reset_pin.vm.ProvideQuestionInteractor
import com.solvonia.ke.microloans.start.reset_pin.vm.ProvideQuestionInteractorImp
import com.solvonia.ke.microloans.start.reset_pin.vm.ProvideSecurityQuestionViewModel
import com.solvonia.ke.microloans.start.reset_pin.vm.QuestionProvider
import com.solvonia.ke.microloans.start.reset_pin.vm.ResetPinInteractorImp
import com.solvonia.ke.microloans.start.reset_pin.vm.SubmitRequestForNewPinInteractor
import com.solvonia.ke.microloans.start.reset_pin.vm.SubmitResetPinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val resetPinModule = module {
  factory<ProvideQuestionInteractor> {
    // As a factory, each injection builds a new interactor and asks Retrofit for a new API proxy.
    ProvideQuestionInteractorImp(get<LoginDataProvider>(), get<Retrofit>().create(SecurityQuestionApi::class.java))
  }
  
  viewModel {
    ProvideSecurityQuestionViewModel(get<ProvideQuestionInteractor>(), get<RxUtils>())
  }
  
  factory<SubmitRequestForNewPinInteractor> {
    ResetPinInteractorImp(get<LoginDataProvider>(), get<Retrofit>().create(ResetPinApi::class.java))
  }
  
  // The QuestionProvider is taken from the parameters passed at injection time, not from the
  // container; ProvideSecurityQuestionViewModel implements QuestionProvider, so it can be passed
  // here.
  viewModel { (provider: QuestionProvider) ->
    SubmitResetPinViewModel(provider,
               get<SubmitRequestForNewPinInteractor>(),
               get<RxUtils>())
  }
}
