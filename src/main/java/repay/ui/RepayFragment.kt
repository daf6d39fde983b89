/*
 * Shows a repayment dialog where the user picks the full loan amount or types a specific amount,
 * then starts the repayment. The loan info stream fills the option labels, the full amount, the
 * due date and the amount field's watcher. Each choice or valid edit passes an amount to the
 * LoanAmountViewModel, and Pay only calls load() on the RepayViewModel, which is built with that
 * same view model as its parameter. Any emission from the results stream closes the dialog, and
 * both subscriptions are cleared when the view is destroyed.
 */
package repay.ui

import org.koin.core.parameter.parametersOf
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.endpoints.ViewIds
import app.loan.repay.LoanAmountViewModel
import app.loan.repay.RepayViewModel
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.zenkafinance.microloans.R
import app.utils.formatPaymentDate
import app.ui.tracking.formatDoubleWithGrouping
import app.ui.tracking.formatWithDecimals
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ProgressHelper
import io.reactivex.disposables.CompositeDisposable

class RepayFragment : BaseDialogFragment() {
    private val repayViewModel: LoanAmountViewModel by viewModel()
    /**
     * Gets repayViewModel as its Koin parameter, so both view models work on the one instance that
     * updateAmount writes to.
     */
    private val loanViewModel: RepayViewModel by viewModel {
        parametersOf(repayViewModel)
    }
    /**
     * Holds the loan info and results subscriptions; clear() rather than dispose() leaves it
     * usable if the view is created again.
     */
    private val disposables = CompositeDisposable()

    companion object {
        fun show(fragmentManager: FragmentManager) {
            RepayFragment()
                .show(fragmentManager, "RepayFragment")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_repay_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(ViewIds.closeLayout)
                .setOnClickListener { this.dismissDialogOnClose(it) }
        // Runs after the view exists because every binding reads views through requireView().
        bindObservers()
    }

    private fun bindObservers() {
        requireView().findViewById<RadioButton>(ViewIds.fullAmountRb)
                .setOnCheckedChangeListener { buttonView, isChecked -> onFullAmountChecked(buttonView, isChecked) }

        requireView().findViewById<RadioButton>(ViewIds.specificAmountRb)
                .setOnCheckedChangeListener { buttonView, isChecked -> onSpecificAmountChecked(buttonView, isChecked) }

        // Loading runs on the io scheduler and results come back on the main thread because the
        // success handler writes to views; errors are only printed, so the labels keep their
        // inflated text.
        val d = repayViewModel.getLoanInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { t ->
                            bindAmountFields(t.maxValue, t.maxValueForSpecificAmount)
                            requireView().findViewById<TextView>(ViewIds.fullAmountTv).setText(getString(R.string.ksh_amount, t.maxValue.formatWithDecimals()))
                            requireView().findViewById<TextView>(ViewIds.dueDateTv).text = formatPaymentDate(t.dueDate)
                        },
                        {
                            it.printStackTrace()
                        })
        disposables.add(d)

        requireView().findViewById<Button>(ViewIds.repayBtn)
                .setOnClickListener { onPayClicked(it) }

        // Every successful emission closes the dialog; an error is printed and the dialog stays
        // open.
        val d0 = loanViewModel.getResults()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { dismissDialog() },
                        { it.printStackTrace() }
                )
        disposables.add(d0)
    }

    /**
     * Each radio listener unchecks the other by hand; unchecking the specific option here runs
     * onSpecificAmountChecked with false, which hides the amount field and re-checks the button.
     */
    private fun onFullAmountChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            requireView().findViewById<RadioButton>(ViewIds.specificAmountRb).setChecked(false)
            // Resets the label that specific-amount edits replace with the typed amount.
            requireView().findViewById<Button>(ViewIds.repayBtn).text = getString(R.string.repay_now)
            // The full amount is requested as soon as Full is picked, as a specific amount is on
            // each edit: requested on Pay, it came after the earlier amount had gone out.
            try {
                // The displayed full amount reads "KES 1,078": its digits are the amount
                repayViewModel.updateAmount(requireView().findViewById<TextView>(ViewIds.fullAmountTv).text.toString().filter(Char::isDigit).toDouble())
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    private fun onSpecificAmountChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // The keyboard is hidden both when this option is checked and when it is unchecked.
        ProgressHelper.hideKeyboard(view as ViewGroup)
        if (isChecked) {
            requireView().findViewById<RadioButton>(ViewIds.fullAmountRb).setChecked(false)
        }

        updateButtonState()

        requireView().findViewById<EditText>(ViewIds.amountEt).visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    /**
     * maxValueForSpecificAmount is captured by the watcher below as the upper bound for typed
     * amounts.
     */
    private fun bindAmountFields(maxValue: Double, maxValueForSpecificAmount: Double) {
        requireView().findViewById<RadioButton>(ViewIds.fullAmountRb).text = getString(R.string.full_amount, maxValue.formatDoubleWithGrouping())
        requireView().findViewById<RadioButton>(ViewIds.specificAmountRb).text = getString(R.string.specific_amount_ksh, maxValueForSpecificAmount.formatDoubleWithGrouping())

        requireView().findViewById<EditText>(ViewIds.amountEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateButtonState()
                try {
                    val amount = s.toString().toDouble()
                    // Clamp the entered amount to the allowed range
                    if (amount < 0) {
                        // setText inside afterTextChanged re-enters this watcher; the clamped
                        // value is in range, so the nested pass sets nothing more. For example,
                        // "-5" becomes "0".
                        requireView().findViewById<EditText>(ViewIds.amountEt).setText(0.toString())
                    } else if (amount > maxValueForSpecificAmount) {
                        // toInt truncates, so with a limit of 1234.75, typing 2000 becomes "1234",
                        // just under the limit.
                        requireView().findViewById<EditText>(ViewIds.amountEt).setText(maxValueForSpecificAmount.toInt().toString())
                    }
                    // Reads the field back rather than using amount, so the label and the view
                    // model get the clamped value.
                    requireView().findViewById<Button>(ViewIds.repayBtn).text = getString(R.string.repay_ksh_amount, requireView().findViewById<EditText>(ViewIds.amountEt).text.toString())
                    repayViewModel.updateAmount(requireView().findViewById<EditText>(ViewIds.amountEt).text.toString().toDouble())
                } catch (e: NumberFormatException) {
                    // Text such as "", "." or "-" does not parse, which leaves the button label
                    // and the stored amount unchanged.
                    e.printStackTrace()
                }

            }
        })
    }

    private fun updateButtonState() {
        // Pay is enabled whenever the specific option is unchecked; with it checked, the field
        // must hold at least one character. So "" disables Pay, while "." enables it.
        requireView().findViewById<Button>(ViewIds.repayBtn).isEnabled = !requireView().findViewById<RadioButton>(ViewIds.specificAmountRb).isChecked() || requireView().findViewById<EditText>(ViewIds.amountEt).text.toString().length != 0
    }

    /**
     * The outcome of load() arrives through the getResults subscription, which dismisses the
     * dialog.
     */
    private fun onPayClicked(view: View?) {

        // The amount was already requested: a specific amount on each valid edit, the full amount
        // when Full was picked (or from the start), so only load() is needed here.
        loanViewModel.load()
    }

    private fun dismissDialogOnClose(view: View?) {
        dismissDialog()
    }

    private fun dismissDialog() {
        // When the dialog is null, nothing happens.
        dialog?.dismiss()
    }

    override fun onDestroyView() {
        // Clearing first stops stream callbacks that call requireView() once the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

}
