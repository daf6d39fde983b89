/*
 * Screen where the user enters a phone number. Typed text is debounced, converted with
 * getUnmaskedNumber and sent to phoneCheckViewModel. That view model's state drives the error
 * hint, the field's font size, the proceed button's enabled state and the progress bar. On
 * proceed, goFurtherViewModel turns the view model's direction into a navigation action, and the
 * unmasked number is passed to thirdPartyDataSaver. Rx subscriptions go into compositeDisposable.
 * A separate TextWatcher copies every change, without delay, into registrationSendCodeHelper.
 */
package com.solvonia.ke.microloans.start.phone_checker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import com.jakewharton.rxbinding2.widget.RxTextView
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.start.login.vm.RegistrationSendCodeHelper
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import app.ext.getStringArgument
import app.ext.setVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import app.endpoints.ViewIds
import com.solvonia.ke.microloans.customviews.AppToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.phone.ThirdPartyDataSaver
import java.util.concurrent.TimeUnit

class CheckPhoneFragment : BasePermissionFragment() {

    private val layoutResource: Int = R.layout.fragment_check_phone

    private val phoneCheckViewModel: PhoneCheckViewModel by viewModel {
        parametersOf(true)
    }
    private val goFurtherViewModel: GoFurtherViewModel by viewModel {
        parametersOf(getStringArgument())
    }
    private val registrationSendCodeHelper: RegistrationSendCodeHelper by inject()
    private val thirdPartyDataSaver: ThirdPartyDataSaver by inject()

    /**
     * Only phoneCheckViewModel is returned here; goFurtherViewModel is used directly on the
     * proceed click.
     */
    override fun getBaseViewModels(): List<ViewModelContract> = listOf(phoneCheckViewModel)
    override val layoutResourceId: Int get() = layoutResource

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //update UI
        phoneCheckViewModel.canBeProceed()
                .subscribe {
                    // The hint is shown only when the state's shouldBeShownError() is true, and a
                    // null failReason clears its text.
                    view.findViewById<TextView>(ViewIds.phoneErrorHint).setVisible(it.shouldBeShownError())
                    view.findViewById<TextView>(ViewIds.phoneErrorHint).text = it.failReason ?: ""
                    // The font size comes from the state and is applied in scaled pixels.
                    view.findViewById<EditText>(ViewIds.phoneNumberEditTextLayout).setTextSize(TypedValue.COMPLEX_UNIT_SP, it.fontSize.toFloat())
                    view.findViewById<Button>(ViewIds.proceedButton).isEnabled = it.canBeProceed
                }
                .addTo(compositeDisposable)

        view.findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener {
            activity?.onBackPressed()
        }

        (activity as BaseActivity).setupKeyboardHidingOutsideEditTexts(view)

        //update UI
        phoneCheckViewModel.loading()
                .subscribe { view.findViewById<ProgressBar>(ViewIds.phoneProgressBar).setVisible(it) }
                .addTo(compositeDisposable)

        // skipInitialValue drops the value emitted on subscription. The 300 ms debounce means
        // quickly typing four digits produces a single updatePhone call after the pause. observeOn
        // is needed because debounce emits on RxJava's computation scheduler. A null editable maps
        // to an empty string.
        RxTextView.afterTextChangeEvents(view.findViewById<EditText>(ViewIds.phoneNumberEditTextLayout)).skipInitialValue()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    it.editable()?.toString()?.let { _phone -> _phone.getUnmaskedNumber() } ?: ""
                }
                .subscribe { phoneCheckViewModel.updatePhone(it) }
                .addTo(compositeDisposable)

        // This runs after the Rx subscription, so the restored text still reaches updatePhone
        // through the debounce. It runs before the TextWatcher below is added, so
        // registrationSendCodeHelper is not updated by it.
        view.findViewById<EditText>(ViewIds.phoneNumberEditTextLayout).setText(phoneCheckViewModel.provideCurrentPhone())

        //actions
        view.findViewById<Button>(ViewIds.proceedButton).setOnClickListener {
            // Navigation is skipped if the activity is finishing or destroyed, since the action
            // needs a live activity and fragment manager.
            if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                goFurtherViewModel
                        .getGoFurtherAction(phoneCheckViewModel.direction)
                        .invoke(requireActivity(), contentFragmentManager)

                // This reads the field's current text at click time rather than the last debounced
                // value.
                val _phone = view.findViewById<EditText>(ViewIds.phoneNumberEditTextLayout).text.toString()
                thirdPartyDataSaver.saveImei(_phone.getUnmaskedNumber())
            }
        }

        // Observing with viewLifecycleOwner stops delivery once this fragment's view is destroyed.
        phoneCheckViewModel.navigateBack.observe(viewLifecycleOwner) {
            parentFragmentManager.popBackStack()
        }


        view.findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener(View.OnClickListener {
            phoneCheckViewModel.toolbarBackButtonClicked()
        })

        view.findViewById<EditText>(ViewIds.phoneNumberEditTextLayout).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unlike the debounced pipeline, this runs on every change, so the helper always
                // holds the latest unmasked number.
                registrationSendCodeHelper.phoneNumber = s.toString().getUnmaskedNumber()
            }
        })
    }

    companion object {
        fun newInstance() = CheckPhoneFragment()
    }


}
