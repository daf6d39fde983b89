/*
 * Wires the calculator screen into Koin: the view model receives the offer interactor, which wraps
 * the public offers API built from the shared Retrofit instance.
 */
package com.solvonia.ke.microloans.start.calculator.di

import app.network.api.PublicOffersApi
import com.solvonia.ke.microloans.start.calculator.vm.BaseCreditOfferInteractor
import com.solvonia.ke.microloans.start.calculator.vm.BasicCalculatorLoanLoansViewModel
import app.di.createModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import retrofit2.Retrofit

val calcModule: Module = createModule {
    // A factory builds a new interactor, with a new API proxy from Retrofit, every time one is
    // requested.
    factory { BaseCreditOfferInteractor(get<Retrofit>().create(PublicOffersApi::class.java), get()) }
    viewModel {
        BasicCalculatorLoanLoansViewModel(
            get(),
            // the interactor is registered under its own class, not under TelnoNixModel
            get<BaseCreditOfferInteractor>(),
            get()
        )
    }
}
