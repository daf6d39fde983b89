/*
 * Splash view model that loads settings when it is built and hands out the interactor's strategy
 * on the configured schedulers.
 */
package com.solvonia.ke.microloans.start.splash.vm

import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Single
import app.settings.SettingsManager
import app.progress.RxUtils

class SplashScreenViewModel(
    private val interactor: SplashScreenInteractor,
    private val settingsManager: SettingsManager,
    private val rxUtils: RxUtils
): BaseViewModel(), SplashScreenVM {

    init {
        settingsManager.loadSettings()
    }

    override fun reactOnSplash(): Single<SplashScreenStrategy> {

        // The interactor's work is subscribed on one scheduler and its result is delivered on the
        // other.
        return interactor.provideStrategy()
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
    }
}
