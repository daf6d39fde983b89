/*
 * Chooses which permissions the dialog still requests, then tells the navigator to ask or to
 * dismiss. It first keeps the permissions not yet granted. On the first run it stores
 * PERMISSION_ASK_KEY and asks for all of them. On later runs it keeps only those whose rationale
 * can still be shown.
 */
package com.solvonia.ke.microloans.start.start.vm

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.storage.PrefStore

class PermissionDialogViewModel(
    private val permissionsLists: List<String>,
    private val context: Activity,
    private val navigator: PermissionsDialogNavigator,
    private val sharedPreferencesFacade: PrefStore
) : ViewModel() {

    private fun filterDeniedToShowPermissions(list: List<String>): List<String> {
        val temp = mutableListOf<String>()
        list.map {
            // Permissions for which the system declines to show a rationale after an earlier
            // request are dropped here.
            if (shouldShowRequestPermissionRationale(
                    context,
                    it
                )
            ) temp.add(it)
        }
        return temp
    }

    /**
     * Returns the permissions from [permissionsLists] that are not granted yet.
     */
    private fun filterPermissions(): List<String> {
        val lacking = mutableListOf<String>()
        permissionsLists.map {
            if (ContextCompat.checkSelfPermission(
                    context,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                lacking.add(it)}
        }
        return lacking
    }

    fun checkPermissions() {
        var permissionsList = filterPermissions()
        // The flag only means that checkPermissions has run before, because the else branch writes
        // it.
        val isGrantedBefore = sharedPreferencesFacade.getBoolean(PERMISSION_ASK_KEY)
        if (isGrantedBefore) { // asked before: keep only permissions whose rationale can still be shown
            permissionsList = filterDeniedToShowPermissions(permissionsList)
        } else { // first time asking
            sharedPreferencesFacade.putBoolean(true, PERMISSION_ASK_KEY)
        }
        // Example: with A granted and B missing, [B] is asked for on the first run; on a later run
        // it is asked for only if B's rationale can be shown, otherwise the dialog is dismissed.
        if (permissionsList.isNotEmpty())
            navigator.askForPermissions(permissionsList)
        else
            navigator.dismissDialog()
    }

    companion object {

        const val PERMISSION_REQUEST_CODE = 1235
        const val PERMISSION_ASK_KEY = "AskedForPermissionOnceKey"
    }
}
