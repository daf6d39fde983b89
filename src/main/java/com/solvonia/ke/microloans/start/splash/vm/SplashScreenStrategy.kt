/*
 * Contract for an action that the splash screen runs against its hosting activity.
 */
package com.solvonia.ke.microloans.start.splash.vm

import androidx.fragment.app.FragmentActivity

interface SplashScreenStrategy {

    fun react(host: FragmentActivity)
}
