/*
 * Context extensions for permission checks, dialing, dialogs, toasts and opening the app's store
 * page. The dialogs built here cannot be cancelled and have one OK button, which dismisses the
 * dialog and then runs the caller's callback. Dialing falls back to a toast when it fails, and the
 * store link falls back to a web URL.
 */
package app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

import com.zenkafinance.microloans.R

fun Context.hasPermissionCompat(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * The androidx PermissionChecker also checks app-op state, so it can report denied where
 * ContextCompat reports granted.
 */
fun Context.isPermissionGranted(permission: String): Boolean =
    PermissionChecker.checkSelfPermission(this, permission) == PermissionChecker.PERMISSION_GRANTED

fun Context.dialPhone(phoneNumber : String) {
    // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
    // needed; any throwable, such as no dialer app being present, ends in a toast.
    try {
        Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:${phoneNumber}")
            startActivity(this)
        }
    } catch (e : Throwable) {
        showToast(getString(R.string.phone_app_not_found_message))
    }
}

fun Context.showConfirmDialog(
    @StringRes titleRes : Int,
    @StringRes messageRes : Int,
    onOK : () -> Unit
) {
    androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogTheme)
        .setMessage(messageRes)
        .setTitle(titleRes)
        .setCancelable(false)
        .setPositiveButton(R.string.dialog_ok) { di, i ->
            di.dismiss()
            onOK()
        }
        .show()
}

fun Context.showToast(message : String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Context.showDialogWithMessage(
    @StringRes title: Int,
    emptyMessage : Boolean = false,
    @StringRes messageRes : Int = R.string.dialog_default_message,
    onOK : () -> Unit = {}
) {
    androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogTheme)
        .setTitle(title)
        .also { builder ->
            if (emptyMessage) {
                // An empty string replaces the message, so the default messageRes is not shown.
                builder.setMessage("")
            } else {
                builder.setMessage(messageRes)
            }
        }
        .setCancelable(false)
        .setPositiveButton(R.string.dialog_ok) { di, _ ->
            di.dismiss()
            onOK()
        }
        .show()
}

fun Context.openStoreListing() {
    // Tries the market scheme first; if no app handles it, the browser URL is opened, and a
    // failure there is not caught.
    try {
        startActivity (
            Intent (
                Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        startActivity (
            Intent (
                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

/**
 * Uses a shorter toast than showToast, which uses LENGTH_LONG.
 */
fun Context.showUnexpectedError() =
    Toast.makeText(this, getString(R.string.unexpected_error_message), Toast.LENGTH_SHORT).show()
