package com.solvonia.ke.microloans.start.splash.vm

import app.progress.RxUtils
import com.solvonia.ke.microloans.start.splash.strategy.GoogleSplashScreenStrategy
import com.solvonia.ke.microloans.start.splash.strategy.NotGoogleSplashScreenStrategy
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import origin.OriginManager

/**
 * After the splash has shown for splashMillis: builds for Google's store open the public loan
 * calculator, the others the start screen.
 */
class SplashScreenInteractorImp(
    private val originManager: OriginManager,
    private val rxUtils: RxUtils,
    private val splashMillis: Long
) : SplashScreenInteractor {

    override fun provideStrategy(): Single<SplashScreenStrategy> =
        Single.fromCallable<SplashScreenStrategy> {
            if (originManager.isGoogleProduct()) GoogleSplashScreenStrategy() else NotGoogleSplashScreenStrategy()
        }.delay(splashMillis, TimeUnit.MILLISECONDS, rxUtils.subscribeScheduler)
}
