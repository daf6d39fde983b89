package com.solvonia.ke.microloans.start.start

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.permission.rationale.PermissionRationale
import com.solvonia.ke.microloans.start.start.vm.PermissionDialogViewModel
import com.solvonia.ke.microloans.start.start.vm.PermissionsDialogNavigator
import com.zenkafinance.microloans.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Explains why the app needs its permissions and, on "Allow", asks for those not granted yet. A
 * denial shows the rationale, after which the view model decides again: it asks for what can still
 * be asked, or closes the dialog.
 */
class PermissionsDialog : DialogFragment(), PermissionsDialogNavigator {

    private val viewModel: PermissionDialogViewModel by viewModel(parameters = { parametersOf(this) })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.permissions_dialog_title)
            .setMessage(R.string.permissions_dialog_message)
            .setPositiveButton(R.string.permissions_dialog_button, null)
            .create()
            .apply {
                // Set on show so a tap does not close the dialog before the answer arrives.
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { viewModel.checkPermissions() }
                }
            }
    }

    override fun askForPermissions(permissions: List<String>) {
        @Suppress("DEPRECATION")
        requestPermissions(permissions.toTypedArray(), PermissionDialogViewModel.PERMISSION_REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PermissionDialogViewModel.PERMISSION_REQUEST_CODE) return
        // An interrupted request returns no results: it is no answer, and the dialog stays.
        if (grantResults.isEmpty()) return
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            dismissDialog()
        } else {
            deniedRationale.showFromFragment(this) { viewModel.checkPermissions() }
        }
    }

    override fun showGoToSettingsDialog() {
        OpenSettingsDialog.show(parentFragmentManager)
        dismissDialog()
    }

    override fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    private val deniedRationale = object : PermissionRationale {
        override fun showFromContext(context: Context, afterDismiss: () -> Unit) {
            AlertDialog.Builder(context)
                .setTitle(R.string.permissions_rationale_title)
                .setMessage(R.string.permissions_rationale_message)
                .setCancelable(false)
                .setPositiveButton(R.string.permissions_dialog_button) { dialog, _ ->
                    dialog.dismiss()
                    afterDismiss()
                }
                .show()
        }
    }

    companion object {
        private const val TAG = "PermissionsDialog"

        /**
         * Shows the dialog unless one is already shown in [fm].
         */
        fun show(fm: FragmentManager) {
            if (fm.findFragmentByTag(TAG) == null) {
                PermissionsDialog().show(fm, TAG)
            }
        }
    }
}
