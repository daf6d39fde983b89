/*
 * Registers Koin definitions for the splash screen: a new interactor per injection, built from the
 * origin manager, Rx utils and the value 1000, and a view model built from that interactor, the
 * settings manager and Rx utils.
 */
package com.solvonia.ke.microloans.start.splash.di

import com.solvonia.ke.microloans.start.splash.vm.SplashScreenInteractor
import com.solvonia.ke.microloans.start.splash.vm.SplashScreenInteractorImp
import com.solvonia.ke.microloans.start.splash.vm.SplashScreenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val splashModule = module {

//INTERACTORS

    factory<SplashScreenInteractor> {
        SplashScreenInteractorImp(
            originManager = get(),
            rxUtils = get(),
            1000,
        )
    }

// VIEWMODELS
    viewModel {
        SplashScreenViewModel(
            interactor = get(),
            settingsManager = get(),
            rxUtils = get()
        )
    }
}
