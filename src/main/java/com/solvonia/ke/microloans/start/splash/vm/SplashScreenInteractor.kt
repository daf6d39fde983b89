package com.solvonia.ke.microloans.start.splash.vm

import io.reactivex.u_2

/**
 * Supplies the strategy that decides what the splash screen does next.
 */
interface SplashScreenInteractor {

    fun provideStrategy(): u_2<SplashScreenStrategy>
}
