/*
 * Runs a loan calculator screen where an amount seek bar and a term seek bar drive loan offer
 * requests to the view model. Each credit info emission fires a request for the saved amount and
 * term and sets both bars' ranges and positions. After that, a change on either bar is paired with
 * the other bar's current value to make a new request. Each offer list result updates the animated
 * cost text and re-arms the start button. All subscriptions are added to compositeDisposable.
 */
package com.solvonia.ke.microloans.start.calculator

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.customviews.AppSeekBar
import com.solvonia.ke.microloans.start.calculator.vm.BasicCalculatorLoanLoansViewModel
import com.solvonia.ke.microloans.start.start.StartFragment
import com.solvonia.ke.microloans.utils_android.AnimatedCostFragment
import com.zenkafinance.microloans.R
import app.dto.AskForOffersDto
import app.loan.model.LoanDetailsDto
import navigation.showFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.progress.RxUtils
import io.reactivex.rxkotlin.plusAssign
import app.credit.CreditLimitView
import app.endpoints.ViewIds

class CalculatorFragment : AnimatedCostFragment() {

    override val layoutResourceId = R.layout.fragment_calculator

    /**
     * important step to separate ViewModels from different Fragments
     */
    val loadLoansVM: CreditLimitView by viewModel<BasicCalculatorLoanLoansViewModel>()
    val rxUtils: RxUtils by inject()

    override fun getBaseViewModels(): List<ViewModelContract> {
        return listOf(loadLoansVM)
    }

    override fun getRefreshView(): SwipeRefreshLayout? {
        // Returns null when called while the fragment has no view.
        return view?.findViewById(ViewIds.swipeRefreshLayout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is switched off on this screen, though the layout holds the refresh
        // view.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = false


        (activity as BaseActivity).setupKeyboardHidingOutsideEditTexts(view)

        // The request is sent before the bars are bound, and it uses the saved values, not
        // whatever the bars show at that moment.
        compositeDisposable += loadLoansVM.creditInfoValues().subscribe {
            loadLoansVM.askForLoans(AskForOffersDto(it.lastSetCredit, it.lastSetTerm))

            // The bar with id termSeekBar gets the term range and the saved term.
            val sbCredit = view.findViewById<AppSeekBar>(ViewIds.termSeekBar)
            val valueRangeTerm = it.creditLimit.term

            sbCredit.bind(valueRangeTerm, it.lastSetTerm)


            // The bar with id amountSeekBar gets the amount range and the saved amount.
            val sbTerm = view.findViewById<AppSeekBar>(ViewIds.amountSeekBar)
            val valueRangeCredit = it.creditLimit.amount
            sbTerm.bind(valueRangeCredit, it.lastSetCredit)
        }

        compositeDisposable += requireView().findViewById<AppSeekBar>(ViewIds.amountSeekBar).valueChanges.subscribe {
            val currentTermValue = requireView().findViewById<AppSeekBar>(ViewIds.termSeekBar).value
            loadLoansVM.askForLoans(AskForOffersDto(it, currentTermValue))

        }
        compositeDisposable += requireView().findViewById<AppSeekBar>(ViewIds.termSeekBar).valueChanges.subscribe {
            val currentCreditValue = requireView().findViewById<AppSeekBar>(ViewIds.amountSeekBar).value
            loadLoansVM.askForLoans(AskForOffersDto(currentCreditValue, it))

        }


        // Each emission sets a new click listener on the start button. The new listener replaces
        // the old one, so a tap uses the latest result.
        compositeDisposable += loadLoansVM.provideListOfLoans().subscribe { loanDetails ->
            setAnimationUpdateForTextView(loanDetails)

            // start button is active
            requireView().findViewById<Button>(ViewIds.startButton).let {
                it.setOnClickListener {
                    openStartFragment(loanDetails)
                }
            }
        }


        // Only the button text is set here; no click listener exists until the first offer result
        // arrives.
        requireView().findViewById<Button>(ViewIds.startButton).apply {
            setText(R.string.start_calc_screen_button_text)
        }
    }


    private fun openStartFragment(loanDetails: LoanDetailsDto) {
        val startFragment = StartFragment()
        contentFragmentManager.showFragment(startFragment)
    }
}
