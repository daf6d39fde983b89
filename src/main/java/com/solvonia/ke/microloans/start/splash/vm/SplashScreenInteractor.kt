/*
 * Contract that supplies the splash screen's strategy asynchronously, as a single value.
 */
package com.solvonia.ke.microloans.start.splash.vm

import io.reactivex.Single

interface SplashScreenInteractor {

    fun provideStrategy(): Single<SplashScreenStrategy>
}
