/*
 * A verification screen that shows the phone number awaiting confirmation and takes the SMS code,
 * with options to resend the SMS or change the number. On view creation the code DTO is read from
 * VerifyCodeVM and put into the input. Each edit of the input writes back into that DTO and
 * enables or disables submit. Submit calls verifyCode, and an emission on codeSendingState
 * finishes the host activity and opens LoansActivity. The phone number is shared through
 * registrationSendCodeHelper.phoneNumber, and a changed number goes through
 * ChangeNumberDialogFragment and saveNewNumber to VerifyCodeVM.changePhoneNumber.
 */
package com.solvonia.ke.microloans.start.phone_verification

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.loans.LoansActivity
import com.solvonia.ke.microloans.start.login.vm.RegistrationChangeNumberHelper
import com.solvonia.ke.microloans.start.login.vm.RegistrationSendCodeHelper
import com.solvonia.ke.microloans.start.phone_verification.vm.SendSmsVM
import com.solvonia.ke.microloans.start.phone_verification.vm.SendSmsViewModelImp
import com.solvonia.ke.microloans.start.phone_verification.vm.VerifyCodeVM
import com.solvonia.ke.microloans.start.phone_verification.vm.VerifyCodeViewModelImp
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import app.dto.CodeVerificationDto
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import app.endpoints.ViewIds

class PhoneVerificationFragment : BasePermissionFragment() {
    override fun getBaseViewModels(): List<ViewModelContract> =
        listOf(smsSendViewModel, verifyCodeViewModel)

    override val layoutResourceId = R.layout.fragment_phone_verification

    override fun getRefreshView(): SwipeRefreshLayout? =
        view?.findViewById(ViewIds.REFRESH)

    private val smsSendViewModel: SendSmsVM by viewModel<SendSmsViewModelImp>()
    private val verifyCodeViewModel: VerifyCodeVM by viewModel<VerifyCodeViewModelImp>()
    private val registrationSendCodeHelper: RegistrationSendCodeHelper by inject()
    private val registrationChangeNumberHelper: RegistrationChangeNumberHelper by inject()
    private var isFromRegister = false
    /**
     * Assigned in onViewCreated before handleDisposables subscribes to text changes; reading it
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var code: CodeVerificationDto

    companion object {
        const val TAG = "PhoneVerificationFragmentTag"

        @JvmStatic
        fun newInstance(isFromRegister: Boolean = false): PhoneVerificationFragment =
            PhoneVerificationFragment().apply {
                // The key must match the one read back in onCreate.
                arguments = Bundle().apply { putBoolean("param1", isFromRegister) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { isFromRegister = it.getBoolean("param1") }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each helper is handed its own text view to drive a countdown on: the resend label and
        // the change-number label.
        registrationSendCodeHelper.setCountdownTextView(requireView().findViewById(ViewIds.COUNTDOWN))
        registrationChangeNumberHelper.setCountdownTextView(requireView().findViewById(ViewIds.CHANGE_NUMBER))
        (registrationSendCodeHelper.phoneNumber)?.let {
            requireView().findViewById<TextView>(ViewIds.PHONE_NUMBER).text = it
        }
        (activity as BaseActivity).setupKeyboardHidingOutsideEditTexts(view)
        // Must run before handleDisposables, whose text-change handler writes into code.
        code = verifyCodeViewModel.code
        view.findViewById<AppCompatEditText>(ViewIds.CODE_INPUT).setText(code.code)
        // A restored non-empty code enables submit at once, without waiting for an edit.
        if (code.code.isNotEmpty())
            requireView().findViewById<Button>(ViewIds.SUBMIT_BUTTON).isEnabled = true
        // The countdown label doubles as the resend button: a tap restarts the countdown, then
        // asks for a new SMS.
        requireView().findViewById<TextView>(ViewIds.COUNTDOWN)
            .setOnClickListener {
                registrationSendCodeHelper.startCountdown()
                smsSendViewModel.sendSms()
            }
        // Pull-to-refresh is turned off on this screen, though getRefreshView still returns the
        // layout.
        view.findViewById<SwipeRefreshLayout>(ViewIds.REFRESH).isEnabled = false
        view.findViewById<Button>(ViewIds.SUBMIT_BUTTON).setOnClickListener {
            verifyCodeViewModel.verifyCode()
        }
        handleDisposables(view)
        setupPhoneNumberEditText()
    }

    private fun handleDisposables(view: View) {
        compositeDisposable.add(
            verifyCodeViewModel.codeSendingState.subscribe(
                {
                    // Finishing the host activity first removes it from the back stack, so back
                    // from LoansActivity does not return here.
                    requireActivity().finish()
                    requireContext().startActivity(
                        Intent(
                            requireContext(),
                            LoansActivity::class.java
                        )
                    )
                }, Timber::e
            )
        )
        // RxTextView.textChanges emits the current text on subscribe, so the code restored into
        // the input is processed straight away.
        compositeDisposable.add(
            RxTextView.textChanges(view.findViewById<AppCompatEditText>(ViewIds.CODE_INPUT)).subscribe(
                {
                    code.code = it.toString()
                    if (code.code.isNotEmpty()) {
                        requireView().findViewById<Button>(ViewIds.SUBMIT_BUTTON).isEnabled = true
                        // The view model is handed the code only while it is non-empty; clearing
                        // the input just disables submit.
                        verifyCodeViewModel.code = code
                    } else requireView().findViewById<Button>(ViewIds.SUBMIT_BUTTON).isEnabled =
                        false
                },
                Timber::e
            )
        )
    }

    private fun setupPhoneNumberEditText() {
        val editText: TextView =
            requireView().findViewById(ViewIds.PHONE_NUMBER)
        // The number cannot be typed into directly; it changes only through the dialog callback
        // below.
        editText.isEnabled = false
        val imageView: TextView =
            requireView().findViewById(ViewIds.CHANGE_NUMBER)
        imageView.setOnClickListener {
            // The dialog opens with the current number, and its callback writes the chosen number
            // into the field, then saves it.
            ChangeNumberDialogFragment.show(
                childFragmentManager,
                requireView().findViewById<TextView>(ViewIds.PHONE_NUMBER).text.toString()
            ) {
                requireView().findViewById<TextView>(ViewIds.PHONE_NUMBER).text = it
                saveNewNumber()
            }
            // Each tap also toggles focus on the number field, and a tap while it holds focus
            // clears the focus and saves the number again.
            if (requireView().findViewById<TextView>(ViewIds.PHONE_NUMBER).hasFocus()) {
                requireView().findViewById<TextView>(ViewIds.PHONE_NUMBER).clearFocus()
                saveNewNumber()
            } else {
                requireView().findViewById<TextView>(ViewIds.PHONE_NUMBER).requestFocus()
            }
        }

        // Set before the watcher is attached, so this assignment does not echo back into the
        // helper.
        editText.text = registrationSendCodeHelper.phoneNumber
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change, including the dialog's assignment, updates the shared number
                // at once, before the server has confirmed it.
                registrationSendCodeHelper.phoneNumber = s.toString()
            }
        })
        // A resource id of 0 removes the background, so the disabled field looks like plain text.
        editText.setBackgroundResource(0)
    }

    fun saveNewNumber() {
        val errorText = requireView().findViewById<TextView>(ViewIds.ERROR_TEXT)
        // Clears any error left over from an earlier attempt before validating again.
        errorText.text = null
        val editText: TextView =
            requireView().findViewById(ViewIds.PHONE_NUMBER)
        val newPhoneNumber = editText.text.toString()
        // A non-null result from validatePhoneNumber counts as valid; null shows the validation
        // error instead.
        if (registrationChangeNumberHelper.validatePhoneNumber(newPhoneNumber) != null) {

            // The number field stays locked while the change-number countdown runs.
            registrationChangeNumberHelper.startCountdown(viewsToLock = listOf(editText))
            verifyCodeViewModel.changePhoneNumber(requireView().findViewById<TextView>(ViewIds.PHONE_NUMBER).text.toString(),
                {
                    // On success the field's current text is stored again as the shared number.
                    registrationSendCodeHelper.phoneNumber = (
                        requireView().findViewById<TextView>(
                            ViewIds.PHONE_NUMBER
                        ).text.toString()
                    )
                    Toast.makeText(
                        requireContext(),
                        R.string.phone_change_success_dialog_title,
                        Toast.LENGTH_SHORT
                    ).show()
                }, {
                    Toast.makeText(
                        requireContext(),
                        R.string.error_occured,
                        Toast.LENGTH_SHORT
                    ).show()
                })
        } else {
            // Nothing is sent to the server when validation fails.
            errorText.text = getString(R.string.phone_number_validation_error)
        }
    }

}
