/*
 * Decides at construction whether the start screen first shows the privacy policy dialog or goes
 * straight to the permission check, and exposes both through read-only LiveData. Accepting the
 * policy hides the dialog and then fires the permission check. Separately, start() schedules a
 * delayed clearing of stored data and adds that subscription to the view model's
 * compositeDisposable.
 */
package com.solvonia.ke.microloans.start.start.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.loan2.Clearable
import app.progress.RxUtils
import app.storage.PrefStore
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.ke.microloans.start.start.privacypolicydialog.asLiveData
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import lifecycle.OwnerAwareLiveData
import lifecycle.setUnitValue
import java.util.concurrent.TimeUnit

internal class StartFragmentViewModel(
    private val rxUtils: RxUtils,
    private val clearData: Clearable,
    private val sharedPreferenceFacade: PrefStore
) : BaseViewModel(),
    StartFragmentVM {

    private val _privacyPolicyDialogVisibility = MutableLiveData(false)
    private val _checkPermissionsDialog = OwnerAwareLiveData<Unit>()

    override val privacyPolicyDialogVisibility: LiveData<Boolean> =
        _privacyPolicyDialogVisibility.asLiveData()
    override val checkPermissionsDialog: LiveData<Unit> =
        _checkPermissionsDialog.asLiveData()

    init {
        when {
            // The policy dialog is shown whenever the stored acceptance flag is false. Only
            // otherwise does the permission check fire here.
            shouldShowPrivacyPolicyDialog() ->
                _privacyPolicyDialogVisibility.value = true
            else ->
                _checkPermissionsDialog.setUnitValue()
        }
    }

    override fun privacyPolicyDialogAccepted() {
        _privacyPolicyDialogVisibility.value = false
        _checkPermissionsDialog.setUnitValue()
    }

    // Waits one second, then clears stored data; errors are ignored
    override fun start() {
        Completable.timer(1, TimeUnit.SECONDS)
            .andThen(clearData.clearData())
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe({}, {
            }).addTo(compositeDisposable)
    }


    private fun shouldShowPrivacyPolicyDialog() =
        !sharedPreferenceFacade.getBoolean("PRIVACY_POLICY_ACCEPTED")
}
