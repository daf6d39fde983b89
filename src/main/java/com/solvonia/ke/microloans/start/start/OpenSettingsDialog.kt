package com.solvonia.ke.microloans.start.start

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zenkafinance.microloans.R

/**
 * Shown when a needed permission can no longer be asked for: it opens this app's page in the
 * system settings, where the user can grant it.
 */
class OpenSettingsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.open_settings_dialog_title)
            .setMessage(R.string.open_settings_dialog_message)
            .setPositiveButton(R.string.open_settings_dialog_button) { _, _ ->
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", requireContext().packageName, null))
                )
            }
            .setNegativeButton(R.string.open_settings_dialog_cancel, null)
            .create()

    companion object {
        private const val TAG = "OpenSettingsDialog"

        /**
         * Shows the dialog unless one is already shown in [fm].
         */
        fun show(fm: FragmentManager) {
            if (fm.findFragmentByTag(TAG) == null) {
                OpenSettingsDialog().show(fm, TAG)
            }
        }
    }
}
