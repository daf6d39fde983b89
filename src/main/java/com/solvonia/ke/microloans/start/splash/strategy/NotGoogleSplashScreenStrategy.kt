/*
 * Splash strategy that replaces whatever sits in the activity's fragment container with a new
 * start screen, using fade animations for enter, exit, pop-enter and pop-exit.
 */
package com.solvonia.ke.microloans.start.splash.strategy

import androidx.fragment.app.FragmentActivity
import com.solvonia.ke.microloans.start.splash.vm.SplashScreenStrategy
import com.solvonia.ke.microloans.start.start.StartFragment
import com.zenkafinance.microloans.R

internal class NotGoogleSplashScreenStrategy : SplashScreenStrategy {

    override fun react(activity: FragmentActivity) {
        // `commit()` runs asynchronously and throws `IllegalStateException` if the activity has
        // already saved its state.
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out,
            )
            .replace(R.id.fragmentContainer, StartFragment())
            .commit()
    }

    /**
     * Equality depends only on type, so any two instances compare equal, matching the class-based
     * `hashCode`.
     */
    override fun equals(other: Any?) =
        other is NotGoogleSplashScreenStrategy

    override fun hashCode() =
        NotGoogleSplashScreenStrategy::class.hashCode()
}
