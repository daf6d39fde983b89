/*
 * Starts a transaction whose enter, exit, pop-enter and pop-exit animations all use the platform
 * fade-in and fade-out.
 */
package app.ext

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Default app fade transition for transactions
 */
fun FragmentManager.beginFadeTransaction(): FragmentTransaction {
    return beginTransaction().setCustomAnimations(
            android.R.anim.fade_in, android.R.anim.fade_out,
            android.R.anim.fade_in, android.R.anim.fade_out
    )
}
