/*
 * Contract for the start-screen view model. start() begins its work, and LiveData drives the
 * privacy-policy dialog and the permission-check trigger. privacyPolicyDialogAccepted reports
 * acceptance back, while Rx flows carry errors, loading state and permission-lack strings.
 */
package com.solvonia.ke.microloans.start.start.vm

import androidx.lifecycle.LiveData
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import app.permission.rationale.PermissionRationale as ErrorEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

interface StartFragmentVM : ViewModelContract {
    val compositeDisposable: CompositeDisposable
    override val exceptionHandling: Flowable<ErrorEvent>
    override val loadingStateOnUi: Flowable<Boolean>
    val privacyPolicyDialogVisibility: LiveData<Boolean>
    val checkPermissionsDialog: LiveData<Unit>

    fun start()
    fun privacyPolicyDialogAccepted()

    val permissionLack: Flowable<String>
}
