/*
 * Runs a PIN reset screen: questionVM streams a security question, which fills the question text,
 * enables the PIN input and sets loaded, and submitResetPinVM sends the typed PIN and reports
 * success, errors and back navigation. The submit button is enabled only while the input is
 * non-empty and a question has arrived. Clicking it shows the progress bar and disables the button
 * until the error observer restores them. When questionVM reports a missing permission, the
 * fragment runs a READ_PHONE_STATE check with request code 123, and a grant makes questionVM ask
 * again. Rx subscriptions go into compositeDisposable, and LiveData observers are bound to
 * viewLifecycleOwner.
 */
package com.solvonia.ke.microloans.start.reset_pin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.start.reset_pin.vm.ProvideSecurityQuestionVM
import com.solvonia.ke.microloans.start.reset_pin.vm.ProvideSecurityQuestionViewModel
import com.solvonia.ke.microloans.start.reset_pin.vm.SubmitResetPinVM
import com.solvonia.ke.microloans.start.reset_pin.vm.SubmitResetPinViewModel
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import app.endpoints.ViewIds
import app.dto.ResetPinRequest
import permissions.PermissionChecker
import permissions.PermissionRequest
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResetPinFragment : BasePermissionFragment()
{
    override val layoutResourceId: Int
        get() = R.layout.fragment_reset_pin

    val questionVM: ProvideSecurityQuestionVM by viewModel<ProvideSecurityQuestionViewModel>()
    /**
     * Koin passes questionVM as a constructor parameter, so reading it inside the parameters
     * lambda creates questionVM first and both view models share that instance.
     */
    val submitResetPinVM: SubmitResetPinVM by viewModel<SubmitResetPinViewModel>(parameters = { parametersOf(questionVM) })

    override fun getBaseViewModels(): List<ViewModelContract> =
        listOf(questionVM)

    /**
     * Set once the first question is emitted and never reset here, so it stays true if the view of
     * the same fragment instance is rebuilt.
     */
    var loaded = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        // The incoming requestCode and results are not inspected here; the outcome is always
        // handled as READ_PHONE_STATE with code 123 and routed to granted, onDenied or onRational.
        PermissionChecker.handlePermissionResult(this, PermissionRequest(android.Manifest.permission.READ_PHONE_STATE, 123), granted, onDenied, onRational)
    }

    private val granted : (PermissionRequest) -> Unit = {
        questionVM.askOneMoreTime()
    }
    /**
     * Shows why the permission is needed, then requests it again with the same code so the answer
     * comes back through onRequestPermissionsResult.
     */
    private val onRational : (PermissionRequest) -> Unit = {

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.why_we_need_phone_permission_dialog_title)
            .setMessage(R.string.permission_phone_state_explenation_why_we_need)
            .setPositiveButton(R.string.ok) { dialog, which ->

                dialog.dismiss()
                PermissionChecker.requestPermission(this, android.Manifest.permission.READ_PHONE_STATE, 123)
            }
            .show()

    }

    /**
     * Leaves two ways out of a denial: open this app's system settings page, or finish the hosting
     * activity.
     */
    private val onDenied : (PermissionRequest) -> Unit = {

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.permission_phone_denied_dialog_title)
            .setMessage(R.string.permission_phone_denied_dialog_message)
            .setPositiveButton(R.string.permission_phone_denied_dialog_button_go_to_setings) { dialog, which ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A "package" scheme URI with this app's package name makes the settings screen
                // open on this app's details.
                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                intent.setData(uri)
                startActivity(intent)
            }
            .setNegativeButton(R.string.permission_phone_dialog_denied_close_app_button) { dialog, which ->
                dialog.dismiss()
                requireActivity().finish()
            }
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Set on the activity window, so the resize behaviour for the keyboard stays in effect
        // after this fragment is gone.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The fragment is simply popped off the parent back stack whenever the view model signals
        // navigation back.
        submitResetPinVM.navigateBack.observe(viewLifecycleOwner) {

            parentFragmentManager.popBackStack()
        }

        val securityQuestionDisposable: Disposable = questionVM.securityQuestionStream().subscribe {

            view.findViewById<TextView>(ViewIds.questionText).text = it.question
            view.findViewById<TextInputEditText>(ViewIds.pinInput).isEnabled = true
            loaded = true

        }

        securityQuestionDisposable.addTo(compositeDisposable)

        (context as BaseActivity).setupKeyboardHidingOutsideEditTexts(view)

        // Edits are checked again on every change, but loaded turning true does not by itself
        // re-check, so the button state updates on the next edit after the question arrives.
        val pinTextChanges: Observable<*> = RxTextView.textChanges(view.findViewById<TextInputEditText>(ViewIds.pinInput))

        val pinTextDisposable: Disposable = pinTextChanges.subscribe {

            val currentText = view.findViewById<TextInputEditText>(ViewIds.pinInput).text

            if (currentText != null)
            {
                view.findViewById<Button>(ViewIds.submitButton).isEnabled = currentText.length > 0 && loaded
            }
        }

        pinTextDisposable.addTo(compositeDisposable)

        // The progress bar is not hidden on success; closing the dialog hands control back to the
        // view model.
        val resetPinDisposable: Disposable = submitResetPinVM.resetPinRequested().subscribe {

            AlertDialog.Builder(requireContext(), R.style.RoundWhiteAlertDialog)
                .setTitle(R.string.pin_reset_dialog_success_title)
                .setMessage(R.string.pin_reset_dialog_success_explenation)
                .setPositiveButton(R.string.ok) { dialog, which ->

                    dialog.dismiss()
                    submitResetPinVM.pinResetCompletedAlertClosed()
                }
                .show()
        }

        resetPinDisposable.addTo(compositeDisposable)

        //if vm ask for permission
        val permissionLackDisposable: Disposable = questionVM.permissionLack.subscribe {
            // Uses code 123 so that the result matches the request built in
            // onRequestPermissionsResult.
            PermissionChecker.checkPermission(this, PermissionRequest(it, 123), granted, onRational)
        }

        permissionLackDisposable.addTo(compositeDisposable)

        // Undoes the submit click's UI changes so the user can retry; a blank message skips the
        // toast, so an empty string only restores the UI.
        submitResetPinVM.onResetPinRequestError.observe(viewLifecycleOwner) { errorMessage ->

            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = true

            if (!errorMessage.isBlank())
            {

                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }
        }

        view.findViewById<Button>(ViewIds.submitButton).setOnClickListener {

            view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
            // Disabling the button until a result or error arrives prevents sending a second
            // request while one is pending.
            view.findViewById<Button>(ViewIds.submitButton).isEnabled = false

            // The PIN is sent as the raw input text, without trimming or checking its length.
            submitResetPinVM.submitResetPinRequest(ResetPinRequest(view.findViewById<TextInputEditText>(ViewIds.pinInput).text.toString()))
        }

        view.findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener {

            submitResetPinVM.toolbarBackButtonClicked()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
