/*
 * Wires the login screen into Koin: the interactor is assembled from a Retrofit-created LoginApi
 * and a LoginHandler fed by three mappers, and the view model receives that interactor, the field
 * validator and other dependencies resolved from the container by type.
 */
package com.solvonia.ke.microloans.start.login.di

import app.network.api.LoginApi
import auth.flow.LoginHandler
import com.solvonia.ke.microloans.start.login.model.LoginRequestFieldValidator
import com.solvonia.ke.microloans.start.login.vm.LoginInteractor
import com.solvonia.ke.microloans.start.login.vm.LoginInteractorImp
import com.solvonia.ke.microloans.start.login.vm.LoginViewModelImp
import app.loan2.LoanResponseMapper
import app.loan2.ReferralSummaryMapper
import loan.details.ActiveLoanResponseMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val loginModule: Module = module {
    // factory builds a new interactor, API proxy and LoginHandler on every lookup, so no login
    // state is shared between view model instances.
    factory<LoginInteractor> {
        // A Retrofit instance has to be registered in another loaded module, or resolving this
        // factory fails.
        val api = get<Retrofit>().create(LoginApi::class.java)
        // The four trailing get() calls resolve by the constructor's parameter types:
        // LoginDataProvider, TokenRepository, PrefStore and OriginManager.
        LoginInteractorImp(
                api,
                LoginHandler(
                        get(),
                        get(),
                        get(),
                        get<ReferralSummaryMapper>(),
                        get<ActiveLoanResponseMapper>(),
                        get<LoanResponseMapper>()),
                get(),
                get(),
                get(),
                get())
    }

    factory { LoginRequestFieldValidator() }
    // Only ReferralSummaryMapper is registered here; ActiveLoanResponseMapper and
    // LoanResponseMapper have to come from another loaded module.
    factory { ReferralSummaryMapper() }


    // The validator is looked up by its concrete class
    viewModel { LoginViewModelImp(get(), get(), get(), get<LoginRequestFieldValidator>(), get()) }
}
