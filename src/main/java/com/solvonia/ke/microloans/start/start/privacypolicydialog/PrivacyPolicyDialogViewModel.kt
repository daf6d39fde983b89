/*
 * Holds the on-screen state of the privacy-policy dialog and records acceptance. At construction,
 * requireAcceptance sets the starting layout: when true, the scroll-to-bottom and accept buttons
 * show and the close button hides; when false, only the close button shows. The checkbox starts
 * hidden and appears only once a scroll event reports the end as visible. Checking the box enables
 * accept. Accepting stores the flag and closes the dialog with true, while closing emits false.
 */
package com.solvonia.ke.microloans.start.start.privacypolicydialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.storage.PrefStore
import com.solvonia.ke.microloans.start.start.vm.SharedPreferencesKeys.PRIVACY_POLICY_ACCEPTED
import lifecycle.OwnerAwareLiveData
import lifecycle.setUnitValue

class PrivacyPolicyDialogViewModel(
    private val requireAcceptance: Boolean,
    private val sharedPreferencesFacade: PrefStore
) : ViewModel() {

    private val _acceptButtonVisibility = MutableLiveData<Boolean>(false)
    val acceptButtonVisibility = _acceptButtonVisibility.asLiveData()

    private val _isAcceptButtonEnabled = MutableLiveData<Boolean>(false)
    val isAcceptButtonEnabled = _isAcceptButtonEnabled.asLiveData()

    private val _closeButtonVisibility = MutableLiveData<Boolean>(false)
    val closeButtonVisibility = _closeButtonVisibility.asLiveData()

    private val _scrollToBottomButtonVisibility = MutableLiveData<Boolean>(false)
    val scrollToBottomButtonVisibility = _scrollToBottomButtonVisibility.asLiveData()

    private val _privacyCheckboxVisibility = MutableLiveData<Boolean>(false)
    val privacyCheckboxVisibility = _privacyCheckboxVisibility.asLiveData()

    private val _closeDialog = OwnerAwareLiveData<Boolean>()
    val closeDialog = _closeDialog.asLiveData()

    private val _scrollToBottom = OwnerAwareLiveData<Unit>()
    val scrollToBottom = _scrollToBottom.asLiveData()

    private val _privacyCheckbox = MutableLiveData<Boolean>(false)
    val privacyCheckbox = _privacyCheckbox.asLiveData()

    init {
        setupButtonsVisibility()
    }

    private fun setAcceptButtonEnabledState(isEnabled: Boolean) {
        _isAcceptButtonEnabled.value = isEnabled
    }

    private fun setPrivacyChecboxVisible(isVisible: Boolean) {
        // Without required acceptance the checkbox never shows, e.g. requireAcceptance=false with
        // isVisible=true gives false.
        _privacyCheckboxVisibility.value = isVisible && requireAcceptance
    }

    private fun setupButtonsVisibility() {
        _scrollToBottomButtonVisibility.value = requireAcceptance
        _acceptButtonVisibility.value = requireAcceptance
        // Hidden even when acceptance is required, so the user must scroll first.
        _privacyCheckboxVisibility.value = false
        _closeButtonVisibility.value = !requireAcceptance

    }

    fun acceptButtonClicked() {
        // Stores the flag before emitting, and emits true so observers can tell acceptance from a
        // plain close.
        sharedPreferencesFacade.putBoolean(true, PRIVACY_POLICY_ACCEPTED)
        _closeDialog.emit(true)
    }

    fun closeButtonClicked() {
        _closeDialog.emit(false)
    }

    fun privacyCheckboxClicked(isChecked: Boolean) {
        _privacyCheckbox.value = isChecked
        setAcceptButtonEnabledState(isChecked)
    }

    fun scrollChanged(isVisible: Boolean) {
        setPrivacyChecboxVisible(isVisible)
        // An unchecked box leaves accept disabled; a checked box makes accept follow the scroll
        // state, so scrolling the end out of view disables it again.
        if (_privacyCheckbox.value == true) {
            setAcceptButtonEnabledState(isVisible)
        }
    }

    fun scrollToBottomButtonClicked(isVisible: Boolean) {
        setPrivacyChecboxVisible(isVisible)
        if (_privacyCheckbox.value == true) {
            setAcceptButtonEnabledState(isVisible)
        }
        // Fires after the checkbox and accept state are updated.
        _scrollToBottom.setUnitValue()
    }

}
