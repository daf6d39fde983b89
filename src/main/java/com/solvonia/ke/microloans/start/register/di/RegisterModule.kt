/*
 * Koin module that wires the registration flow: API-backed interactors, a field validator, two
 * shared helpers and the registration view models. Each get call resolves from the Koin graph when
 * the definition is built, so types such as Retrofit, RxUtils and LoginDataProvider need
 * definitions in a loaded module or resolution throws. RegisterViewModelImp is the one definition
 * that takes caller-supplied parameters instead of pulling everything from the graph.
 */
package com.solvonia.ke.microloans.start.register.di

import app.progress.RxUtils
import com.solvonia.ke.microloans.start.login.vm.RegistrationChangeNumberHelper
import com.solvonia.ke.microloans.start.login.vm.RegistrationSendCodeHelper
import com.solvonia.ke.microloans.start.register.model.RegisterFieldValidator
import com.solvonia.ke.microloans.start.register.vm.NewPendingRegisterInteractorImp
import com.solvonia.ke.microloans.start.register.vm.PrepareRegisterViewModel
import com.solvonia.ke.microloans.start.register.vm.PrepareRegisterViewModelImp
import com.solvonia.ke.microloans.start.register.vm.RegisterDataProviderVM
import com.solvonia.ke.microloans.start.register.vm.RegisterInteractor
import com.solvonia.ke.microloans.start.register.vm.RegisterViewModelImp
import com.solvonia.ke.microloans.start.register.vm.SecurityQuestionsProviderViewModel
import com.solvonia.ke.microloans.start.register.vm.SettingsProvidingInteractor
import com.solvonia.ke.microloans.start.register.vm.SettingsProvidingInteractorImp
import com.solvonia.ke.microloans.start.register.vm.UnfinishedRegistrationInteractor
import com.solvonia.ke.microloans.start.register.vm.UnfinishedRegistrationInteractorImp
import iovation.IovationManager
import app.network.api.RegisterApi
import app.network.api.UnfinishedRegisterApi
import auth.flow.TokenStore
import app.pushtoken.TokenRepository
import app.phone.LoginDataProvider
import org.koin.dsl.module
import app.settings.SettingsFlows
import app.settings.SettingsManager
import retrofit2.Retrofit
import timing.TimeMeasurer
import origin.OriginManager
import promo.PromoCodeStore

val registerModule = module {
    factory<RegisterInteractor> {
        // Because this is a factory, the lambda runs on every request, so each RegisterInteractor
        // gets a freshly created RegisterApi proxy built from the shared Retrofit instance.
        val api = get<Retrofit>().create(RegisterApi::class.java)
        NewPendingRegisterInteractorImp(
            api = api,
            originManager = get<OriginManager>(),
            fcmTokenManager = get<TokenRepository>(),
            loginDataProvider = get<LoginDataProvider>(),
            iovationManager = get<IovationManager>(),
            tokenManager = get<TokenStore>()
        )
    }

    // Bound to the interface type, which is what SecurityQuestionsProviderViewModel below
    // requests.
    factory<SettingsProvidingInteractor> { SettingsProvidingInteractorImp(get<SettingsFlows>()) }

    factory<UnfinishedRegistrationInteractor> {
        val api = get<Retrofit>().create(UnfinishedRegisterApi::class.java)
        UnfinishedRegistrationInteractorImp(
            rxUtils = get<RxUtils>(),
            api = api
        )
    }

    factory { RegisterFieldValidator() }
    // single keeps one helper for the whole Koin context, so every consumer shares its state,
    // unlike the factory definitions here, which yield a new object per request.
    single { RegistrationSendCodeHelper() }
    single { RegistrationChangeNumberHelper() }

    // No interface type is declared here, so Koin binds this only to PrepareRegisterViewModelImp,
    // and a request for PrepareRegisterViewModel will not match it.
    factory {
        PrepareRegisterViewModelImp(
            fieldValidator = get<RegisterFieldValidator>(),
            loginDataProvider = get<LoginDataProvider>(),
            rxUtils = get<RxUtils>(),
            promoCodeManager = get<PromoCodeStore>()
        )
    }

    factory {
        SecurityQuestionsProviderViewModel(
            api = get<SettingsProvidingInteractor>(),
            rxUtils = get<RxUtils>()
        )
    }

    // Callers must pass exactly two values with parametersOf, the prepare view model first and the
    // data provider second, because Koin destructures them by position.
    factory { (prepareRegisterVm: PrepareRegisterViewModel, registerDataProvider: RegisterDataProviderVM) ->
        RegisterViewModelImp(
            rxUtils = get<RxUtils>(),
            registerInteractor = get<RegisterInteractor>(),
            modelViewModel = prepareRegisterVm,
            unfinishedRegistrationInteractor = get<UnfinishedRegistrationInteractor>(),
            timeMeasurer = get<TimeMeasurer>(),
            dataProvidingViewModel = registerDataProvider,
            settingsManager = get<SettingsManager>(),
        )
    }
}
