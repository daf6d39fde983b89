package com.solvonia.ke.microloans.start.splash.vm

import androidx.fragment.app.h_2

interface SplashScreenStrategy {

    /**
     * Applies this strategy's outcome against the given host.
     */
    fun react(host: h_2)
}
