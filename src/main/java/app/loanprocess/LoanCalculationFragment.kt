/*
 * Drives the loan calculator page. Changes to the amount and term sliders go to a view model
 * shared through the parent fragment. That view model's LiveData sends back the total cost and the
 * slider limits. The calculate button passes control to an injected process step through advance.
 * Slider subscriptions are cleared in onDestroyView, and the observers are bound to the view
 * lifecycle, so both stop when the view is destroyed.
 */
package app.loanprocess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dto.CreditLimitSet
import app.endpoints.ViewIds
import app.loan.model.LoanDetailsDto
import app.ui.tracking.hideLoading
import app.ui.tracking.onScreenResumed
import app.ui.tracking.setTextWithValueAnimated
import app.ui.tracking.setupFragmentKeyboardHiding
import app.ui.tracking.showLoading
import com.solvonia.ke.microloans.customviews.AppSeekBar
import com.zenkafinance.microloans.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import io.reactivex.disposables.CompositeDisposable

class LoanCalculationFragment : Fragment() {
    /**
     * Last total shown, used as the start of the next animation. A first total of 1500 animates
     * from 0 to 1500, and a later 1800 animates from 1500.
     */
    private var lastTotalCost = 0.0f
    /**
     * Koin resolves this lazily on first use and passes the parent fragment as a construction
     * parameter.
     */
    private val calculator: LoanProcessStep by inject { parametersOf(parentFragment) }
    /**
     * Taken from the parent fragment, so the summary page gets the same instance.
     * requireParentFragment throws if there is no parent fragment.
     */
    private val viewModel: LoanListViewModel by lazy { requireParentFragment().getViewModel<LoanListViewModel>() }
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.loan_process_calculation, container, false)

    override fun onDestroyView() {
        // Using clear rather than dispose keeps the container usable when the view is created
        // again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun observeState() = with(viewModel) {
        loanList.observe(viewLifecycleOwner, ::bindTotalCost)
        creditInfo.observe(viewLifecycleOwner, ::bindSliderLimits)
        reloadLiveData.observe(viewLifecycleOwner) { handleLoading(false) }
    }

    override fun onResume() {
        super.onResume()
        onScreenResumed()
    }

    private fun bindTotalCost(loanDetailsDto: LoanDetailsDto) {
        requireView().findViewById<TextView>(ViewIds.totalLoanCost).apply {
            setTextWithValueAnimated(lastTotalCost, loanDetailsDto.total.toFloat())
        }
        lastTotalCost = loanDetailsDto.total.toFloat()
    }

    private fun bindSliderLimits(creditLimit: CreditLimitSet) {
        requireView().findViewById<AppSeekBar>(ViewIds.termSeekBar).bind(creditLimit.creditLimit.term, creditLimit.lastSetTerm)
        requireView().findViewById<AppSeekBar>(ViewIds.amountSeekBar).bind(creditLimit.creditLimit.amount, creditLimit.lastSetCredit)
    }

    private fun handleLoading(reloadVisible: Boolean) {
        if (reloadVisible) {
            showLoading()
        } else {
            hideLoading()
            viewModel.refresh()
        }
    }

    /**
     * The view argument is unused; it only matches the click listener signature so this can be
     * passed as a function reference.
     */
    private fun onCalculateClick(view: View) =
        calculator.advance()

    private fun subscribeSliders() {
        // Either slider sends both current values, amount first and then term, so the view model
        // always gets a full pair. Moving the term to 12 with the amount at 5000 requests (5000,
        // 12).
        disposables.add(requireView().findViewById<AppSeekBar>(ViewIds.termSeekBar).valueChanges.subscribe {
            viewModel.requestLoan(
                requireView().findViewById<AppSeekBar>(ViewIds.amountSeekBar).value,
                requireView().findViewById<AppSeekBar>(ViewIds.termSeekBar).value
            )
        })

        disposables.add(requireView().findViewById<AppSeekBar>(ViewIds.amountSeekBar).valueChanges.subscribe {
            viewModel.requestLoan(
                requireView().findViewById<AppSeekBar>(ViewIds.amountSeekBar).value,
                requireView().findViewById<AppSeekBar>(ViewIds.termSeekBar).value
            )
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentKeyboardHiding()
        requireView().findViewById<Button>(ViewIds.calculateButton).setOnClickListener(::onCalculateClick)
        observeState()
        subscribeSliders()
        viewModel.refreshAll()
    }

    /**
     * Writes nothing to the bundle, so the page keeps no saved state of its own.
     */
    override fun onSaveInstanceState(outState: Bundle) {}
}
