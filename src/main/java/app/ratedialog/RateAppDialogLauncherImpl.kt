/*
 * Shows the rate dialog by delegating to the fragment's companion show method.
 */
package app.ratedialog

import androidx.fragment.app.FragmentManager

class RateAppDialogLauncherImpl : RateAppDialogLauncher {
    override fun show(fragmentManager: FragmentManager) {
        RateAppDialogFragment.show(fragmentManager)
    }
}
