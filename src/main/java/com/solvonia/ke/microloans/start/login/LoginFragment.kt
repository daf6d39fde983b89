/*
 * Login screen that pairs a PIN entry with a login request object held by the view model. The view
 * model emits its LoginRequestDto, which the fragment stores and shows in the PinView. Each typed
 * PIN is written into that object and sent back, and the view model answers with whether the login
 * button is enabled. A click starts login, and the first result from loginProcess navigates
 * onward. A separate path handles READ_PHONE_STATE under request code 123: a rationale dialog
 * re-requests it, a denial offers the settings page or closes the activity, and a grant asks the
 * view model for data.
 */
package com.solvonia.ke.microloans.start.login

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.customviews.pin.PinView
import com.solvonia.ke.microloans.start.login.vm.LoginViewModel
import com.solvonia.ke.microloans.start.login.vm.LoginViewModelImp
import com.solvonia.ke.microloans.start.login.vm.RegistrationSendCodeHelper
import com.solvonia.ke.microloans.start.reset_pin.ResetPinFragment
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import app.ext.hideLoader
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import permissions.PermissionChecker
import permissions.PermissionRequest
import app.dto.LoginRequestDto
import app.phone.ThirdPartyDataSaver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.ErrorLogger

class LoginFragment : BasePermissionFragment() {
    override val layoutResourceId: Int = R.layout.fragment_login

    private val loginViewModel: LoginViewModel by viewModel<LoginViewModelImp>()

    private val registrationSendCodeHelper: RegistrationSendCodeHelper by inject()

    /**
     * Runs once the phone-state permission is granted, from either the result handler or the check
     * started by permissionLack.
     */
    private val granted: (PermissionRequest) -> Unit = {
        loginViewModel.askForData()
    }

    /**
     * Starts as an empty DTO. It is replaced by each emission of getLoginRequestDto, and the PIN
     * stream writes into whichever instance is current.
     */
    private var loadingDto: LoginRequestDto = LoginRequestDto()
    /**
     * The dialog cannot be cancelled, so the user must press OK, and OK requests the permission
     * again. The answer comes back through onRequestPermissionsResult.
     */
    private val onRational: (PermissionRequest) -> Unit = {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.why_we_need_phone_permission_dialog_title)
            .setCancelable(false)
            .setMessage(R.string.permission_phone_state_explenation_why_we_need)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                PermissionChecker.requestPermission(this, Manifest.permission.READ_PHONE_STATE, 123)
            }.show()
    }

    internal val thirdPartyDataSaver: ThirdPartyDataSaver by inject()

    /**
     * Offers two ways out: open this app's system settings page to grant the permission by hand,
     * or finish the activity.
     */
    private val onDenied: (PermissionRequest) -> Unit = {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.permission_phone_denied_dialog_title)
            .setMessage(R.string.permission_phone_denied_dialog_message)
            .setPositiveButton(R.string.permission_phone_denied_dialog_button_go_to_setings) { dialog, _ ->
                dialog.dismiss()
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A "package" URI with this app's package name makes the settings intent open
                    // this app's details page.
                    data = Uri.fromParts("package", requireActivity().packageName, null)
                    startActivity(this)
                }
            }
            .setNegativeButton(R.string.permission_phone_dialog_denied_close_app_button) { dialog, _ ->
                dialog.dismiss()
                requireActivity().finish()
            }.show()
    }

    /**
     * On each PinView emission, stores the PIN in the current DTO and copies its login into the
     * helper's phoneNumber. It then pushes the whole DTO back to the view model, which drives
     * isLoginPossible.
     */
    fun addTextChangeEvents(view: View) {
        compositeDisposable.addAll(view.findViewById<PinView>(R.id.pinView).pinStream.subscribe {
            loadingDto.pin = it.toString()
            registrationSendCodeHelper.phoneNumber = loadingDto.login
            loginViewModel.setLogindDto(loadingDto)
        })
    }

    override fun getBaseViewModels(): List<ViewModelContract> {
        return listOf(loginViewModel)
    }

    override fun getRefreshView(): SwipeRefreshLayout? {
        return view?.findViewById(R.id.swipeRefresh)
    }

    // The result is always handled as the phone-state request (code 123)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The three callbacks are passed so the checker can choose grant, denial or rationale
        // handling from the current permission state.
        PermissionChecker.handlePermissionResult(this, PermissionRequest(Manifest.permission.READ_PHONE_STATE, 123), granted, onDenied, onRational)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is turned off here, even though getRefreshView still returns this view
        // to the base class.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setEnabled(false)
        // Keeps the fragment's DTO and the PinView in step with the view model's copy.
        compositeDisposable.add(loginViewModel.getLoginRequestDto().subscribe {
            this@LoginFragment.loadingDto = it
            view.findViewById<PinView>(R.id.pinView).setNewPin(loadingDto.pin)
        })

        view.findViewById<AppToolbar>(R.id.toolbar).setOnRightTitleClickListener {
            // addToBackStack with "start_stack" means back navigation from ResetPinFragment
            // returns to this screen.
            viewBlocker.block()
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, ResetPinFragment())
                .addToBackStack(
                    "start_stack"
                )
                .commit()
        }

        compositeDisposable.add(loginViewModel.isLoginPossible.subscribe { isEnabled ->
            view.findViewById<Button>(R.id.loginButton).isEnabled = isEnabled
        })

        compositeDisposable += loginViewModel.isLoginPossible.subscribe { isEnabled ->
            view.findViewById<Button>(R.id.loginButton).isEnabled = isEnabled
        }

        view.findViewById<Button>(R.id.loginButton).setOnClickListener {
            // login() is called before subscribing to loginProcess; the subscription is stored in
            // navigationDisposable.
            loginViewModel.login()
            loginViewModel.loginProcess.subscribeBy(
                onError = {
                    context?.hideLoader()
                    ErrorLogger.log(it)
                    FirebaseCrashlytics.getInstance().recordException(it)
                },
                onNext = {
                    it.navigate(this@LoginFragment)
                    thirdPartyDataSaver.setConsentGiven(true)
                    navigationDisposable.dispose()
                }
            ).addTo(navigationDisposable)
        }
        // Registered after the DTO subscription above, so PIN edits go into the DTO received from
        // the view model.
        addTextChangeEvents(view)
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }
        view.findViewById<AppToolbar>(R.id.toolbar).setOnBackClickListener {
            fragmentManager?.popBackStack()
        }

        // Each permission name the view model reports as missing is checked with request code 123,
        // the same code the result handler assumes.
        compositeDisposable += loginViewModel.permissionLack.subscribe{
            PermissionChecker.checkPermission(this, PermissionRequest(it, 123), granted, onRational)
        }
    }

    /**
     * Returns the toolbar's right title, or an empty list when the view or that child is absent.
     */
    override fun provideListOfViewsBlockedBeforeTransition(): List<View> {
        return listOfNotNull(
            view?.findViewById<AppToolbar>(R.id.toolbar)?.findViewById<View>((R.id.rightTitle))
        )
    }
}
