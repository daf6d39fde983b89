/*
 * Shows a dialog where the user edits a phone number and confirms it. Every text change is
 * unmasked and sent to a PhoneCheckViewModel made with isStartFlow false, so its results are not
 * remapped. Each result enables or disables the confirm button and shows its fail reason. Confirm
 * passes the unmasked text to the callback given to show and dismisses the dialog. The callback
 * and starting number live only in fields that show sets.
 */
package com.solvonia.ke.microloans.start.phone_verification

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.endpoints.ViewIds
import app.ext.getStringArgument
import br.com.sapereaude.maskedEditText.MaskedEditText
import com.solvonia.ke.microloans.start.phone_checker.PhoneCheckViewModel
import com.solvonia.ke.microloans.start.phone_checker.getUnmaskedNumber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class ChangeNumberDialogFragment : DialogFragment() {

    private var changeNumber: ((String) -> Unit)? = null

    /**
     * Obtained from Koin on first use with false as its parameter, which the view model takes as
     * isStartFlow.
     */
    private val phoneCheckViewModel: PhoneCheckViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<PhoneCheckViewModel> { parametersOf(false) }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.zenkafinance.microloans.R.layout.fragment_change_number_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog is 90% of the system screen width, e.g. 1080 px gives 972 px, and its height
        // wraps the content.
        val dialogWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(null)
    }

    private var currentNumber: String = ""

    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getStringArgument()

        requireView().findViewById<Button>(ViewIds.confirmButton).setOnClickListener {
            // The masked field text is unmasked, e.g. "+254 (0) 56-78" becomes "5678", before it
            // reaches the callback.
            changeNumber?.invoke(requireView().findViewById<MaskedEditText>(ViewIds.phoneNumberEt).text.toString().getUnmaskedNumber())
            dialog?.dismiss()
        }

        requireView().findViewById<Button>(ViewIds.cancelButton).setOnClickListener {
            dialog?.dismiss()
        }

        with(requireView().findViewById<MaskedEditText>(ViewIds.phoneNumberEt)) {
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(str: Editable?) {
                    // Each edit starts a new check and marks the view model as loading, which
                    // disables confirm until the result returns.
                    phoneCheckViewModel.updatePhone(str.toString().getUnmaskedNumber())
                }

                override fun beforeTextChanged(str: CharSequence?, start: Int, count: Int, after: Int) {}

            })
        }

        // Results are handled on the main thread because the handler changes views.
        phoneCheckViewModel.canBeProceed()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            requireView().findViewById<Button>(ViewIds.confirmButton).isEnabled = it.canBeProceed
                            // The error text shows whenever proceeding is blocked, including while
                            // a check is loading; its content is failReason, which may be null.
                            requireView().findViewById<TextView>(ViewIds.errorText).visibility = if (!it.canBeProceed) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            requireView().findViewById<TextView>(ViewIds.errorText).text = it.failReason
                        },
                        {
                            Timber.e(it)
                        })
                .addTo(disposables)

        // The number is set after the watcher is attached, so the starting number immediately
        // triggers a check.
        requireView().findViewById<MaskedEditText>(ViewIds.phoneNumberEt).setText(currentNumber)
    }

    override fun onDestroyView() {
        // Clearing here stops view updates once the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "ChangeNumberDialogFragment"
        /**
         * The fields are set before show, so onViewCreated finds the callback and the starting
         * number.
         */
        fun show(fm: FragmentManager, currentNumber: String , cb: (String) -> Unit) {
            ChangeNumberDialogFragment().apply {
                changeNumber = cb
                this.currentNumber = currentNumber
            }.show(fm, TAG)
        }
    }
}
