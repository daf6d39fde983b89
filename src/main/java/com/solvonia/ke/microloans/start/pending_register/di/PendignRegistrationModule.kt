/*
 * Koin module wiring the pending-registration screen: each get() of the delay, handler or checker
 * builds a fresh instance, and the view model receives the checker and RxUtils through its two
 * get() calls.
 */
package com.solvonia.ke.microloans.start.pending_register.di

import app.loan2.LoanResponseMapper
import app.loan2.ReferralSummaryMapper
import app.network.api.RegistrationApi
import auth.flow.RegisterHandler
import com.solvonia.ke.microloans.start.pending_register.vm.PendingRegisterViewModel
import com.solvonia.ke.microloans.start.pending_register.vm.PendingRegistrationChecker
import com.solvonia.ke.microloans.start.pending_register.vm.PendingRegistrationCheckerImp
import loan.details.ActiveLoanResponseMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import polling.PendingRegisterDelay
import retrofit2.Retrofit

val pedningRegisterModule = module {
    factory { PendingRegisterDelay(10) }
    factory {
        RegisterHandler(
            get(),
            get(),
            get<ReferralSummaryMapper>(),
            get(),
            get<ActiveLoanResponseMapper>(),
            get<LoanResponseMapper>()
        )
    }
    // The cast registers this binding under the PendingRegistrationChecker interface, the type the
    // view model's constructor asks Koin for, and the API is built from the shared Retrofit.
    factory {
        PendingRegistrationCheckerImp(
            get<Retrofit>().create(RegistrationApi::class.java),
            get(),
            get<PendingRegisterDelay>(),
            get<RegisterHandler>(),
            get()
        ) as PendingRegistrationChecker
    }
    viewModel{
        PendingRegisterViewModel(get(), get())
    }
}
