@file:JvmName("StartActivityModuleKt")

package com.solvonia.ke.microloans.start

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.network.api.SettingsApi
import app.settings.SettingsFlows
import app.settings.SettingsManager
import deeplink.DeepLinkViewModel
import origin.OriginManager
import retrofit2.Retrofit

/**
 * Koin definitions for the start screen: the view model is lifecycle-scoped, OriginManager and
 * SettingsManager are singletons, and DeepLinkViewModel is recreated per injection.
 */
val startActModule = module {
    viewModel { StartViewModel((get()), (get())) }
    single { OriginManager(get()) }
    factory { DeepLinkViewModel(get(), get()) }
    single { SettingsManager(get<Retrofit>().create(SettingsApi::class.java), get(), get()) }
    // SettingsFlows resolves to the same SettingsManager singleton.
    factory<SettingsFlows> { get<SettingsManager>() }
}
