/*
 * Checks each configured permission against the activity, deferred until subscription by
 * fromCallable. It emits the ones reported as denied, in configured order. An empty configuration
 * emits an empty list.
 */
package com.solvonia.ke.microloans.start.start.vm

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single

internal class PermissionProviderImp(
    private val context: FragmentActivity,
    private val listOfPermissions: List<String>
) : PermissionProvider {

    override fun providePermissionsToAsk() =
        Single.fromCallable<List<String>> {
            val lackList = mutableListOf<String>()
            listOfPermissions.map {
                val isPermissionDenied =
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED
                if (isPermissionDenied) lackList.add(it)
            }
            lackList
        }!!
}
