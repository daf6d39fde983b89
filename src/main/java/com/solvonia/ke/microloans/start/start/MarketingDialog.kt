/*
 * Builds the marketing explanation as a rounded white alert with one OK button, and shows it under
 * a fixed tag.
 */
package com.solvonia.ke.microloans.start.start

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zenkafinance.microloans.R

/** What the marketing consent covers, opened from the consent's link. */
class MarketingDialog : DialogFragment() {
    /**
     * A null OK listener is enough, because AlertDialog dismisses itself when one of its buttons
     * is pressed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.RoundWhiteAlertDialog)
            .setTitle(R.string.marketing)
            .setMessage(R.string.marketing_dialog_message)
            .setPositiveButton(R.string.ok, null)
            .create()

    companion object {
        // Each call adds a new instance under the same tag.
        fun show(fragmentManager: FragmentManager) = MarketingDialog().show(fragmentManager, "MarketingDialog")
    }
}
