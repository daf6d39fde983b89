/*
 * Declares what the PIN-reset screen binds to. One-off UI events, navigation back and error text,
 * come as LiveData, while loading and permission state come as Rx Flowables.
 */
package com.solvonia.ke.microloans.start.reset_pin.vm

import app.permission.rationale.PermissionRationale
import androidx.lifecycle.LiveData
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.Completable
import io.reactivex.Flowable
import app.dto.ResetPinRequest

interface SubmitResetPinVM : ViewModelContract{
    val compositeDisposable: io.reactivex.disposables.CompositeDisposable

    val navigateBack: LiveData<Unit>
    override val loadingStateOnUi: Flowable<Boolean>
    override val exceptionHandling: Flowable<PermissionRationale>
    val permissionLack: Flowable<String>
    val onResetPinRequestError: LiveData<String>

    fun submitResetPinRequest(resetPinRequest: ResetPinRequest)

    fun pinResetCompletedAlertClosed()

    fun toolbarBackButtonClicked()

    /**
     * Gives a Completable, a signal that finishes once without a value, unlike the other streams.
     */
    fun resetPinRequested(): Completable
}
