/*
 * Registers the phone-verification objects in Koin. Each interactor is built from a
 * Retrofit-generated API and exposed under its interface type, so the view models' get() calls
 * resolve to these definitions.
 */
package com.solvonia.ke.microloans.start.phone_verification.di

import app.network.api.PhoneVerificationApi
import app.network.api.SmsApi
import com.solvonia.ke.microloans.start.phone_verification.vm.SendSmsInteractor
import com.solvonia.ke.microloans.start.phone_verification.vm.SendSmsInteractorImp
import com.solvonia.ke.microloans.start.phone_verification.vm.SendSmsViewModelImp
import com.solvonia.ke.microloans.start.phone_verification.vm.VerifyCodeViewModelImp
import com.solvonia.ke.microloans.start.phone_verification.vm.VerifyPhoneInteractor
import com.solvonia.ke.microloans.start.phone_verification.vm.VerifyPhoneInteractorImp
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val verifyPhoneModule = module {

    // As a factory, this builds a new Retrofit proxy and interactor on every resolution. The cast
    // makes Koin register the definition under SendSmsInteractor, the type the view model asks
    // for.
    factory {
        val api = get<Retrofit>().create(SmsApi::class.java)
        SendSmsInteractorImp(api) as SendSmsInteractor
    }

    viewModel {
        // Both arguments are resolved by constructor parameter type, so the interactor comes from
        // the factory above.
        SendSmsViewModelImp(get(), get())
    }

    factory {
        val api = get<Retrofit>().create(PhoneVerificationApi::class.java)
        VerifyPhoneInteractorImp(api) as VerifyPhoneInteractor
    }

    viewModel {
        VerifyCodeViewModelImp(get(), get(), get())
    }

}
