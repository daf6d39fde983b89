/*
 * A single-method interface for showing the rate dialog, usable as a lambda.
 */
package app.ratedialog

import androidx.fragment.app.FragmentManager

fun interface RateAppDialogLauncher {
    fun show(fragmentManager: FragmentManager)
}
