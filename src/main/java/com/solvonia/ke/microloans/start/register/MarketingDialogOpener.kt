/*
 * Shows the marketing dialog through the fragment's child fragment manager, so the dialog is a
 * child of that fragment.
 */
package com.solvonia.ke.microloans.start.register

import com.solvonia.ke.microloans.start.start.MarketingDialog

internal class MarketingDialogOpener(private val fragment: RegisterFragment) : () -> Unit{
    override fun invoke() {
        MarketingDialog.show(fragment.childFragmentManager)
    }
}
