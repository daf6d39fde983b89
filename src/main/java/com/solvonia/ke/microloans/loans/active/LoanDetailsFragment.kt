/*
 * Shows an active loan's details alongside its installment schedule. onViewCreated wires the
 * toolbar's back action, installs an empty GroupAdapter on the RecyclerView and then subscribes to
 * a combined stream from two view models. Each combined emission goes to setupData, which replaces
 * the list items, sets the installment count label, reveals the schedule label and passes the loan
 * to LoanDetailsRenderer. The subscription lives in a CompositeDisposable that is cleared in
 * onDestroyView.
 */
package com.solvonia.ke.microloans.loans.active

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager.beginDelayedTransition
import com.solvonia.ke.microloans.ViewIds
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.loans.common.ListItemConfig
import com.solvonia.ke.microloans.loans.common.InstallmentItemFactory
import com.solvonia.ke.microloans.loans.common.LoanDetailsRenderer
import com.solvonia.ke.microloans.loans.details.vm.ActiveLoanDetails
import com.solvonia.ke.microloans.loans.details.vm.LoanDetailsViewModel
import com.solvonia.ke.microloans.loans.more_details.vm.InstallmentDetails
import com.solvonia.ke.microloans.loans.more_details.vm.InstallmentDetailsViewModel
import com.solvonia.ke.microloans.loans.more_details.vm.InstallmentSummary
import com.solvonia.ke.microloans.utils.view.AmountFormatter
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.zenkafinance.microloans.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class LoanDetailsFragment : Fragment() {

    private val loanDetailsViewModel: LoanDetailsViewModel by inject()

    private val installmentDetailsViewModel: InstallmentDetailsViewModel by viewModel()

    private val loanDetailsRenderer: LoanDetailsRenderer by inject()

    private val disposables = CompositeDisposable()

    /**
     * The RecyclerView is looked up on every access, and the cast assumes setupRecyclerView has
     * already installed a GroupAdapter; before that the adapter is null and the cast throws.
     */
    private val installmentsRecyclerViewAdapter: GroupAdapter<GroupieViewHolder>
        get() = (requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter
                as GroupAdapter<GroupieViewHolder>)

    private fun setupInstallmentsAmountTextView(numberOfInstallments: Int) {
        // For example, 3 installments pick the plural string and emphasize the text, while 1 or 0
        // pick the singular string with no emphasis.
        val isMoreThanOne = numberOfInstallments > 1
        val text = if (isMoreThanOne) {
            getString(R.string.amount_installments, numberOfInstallments)
        } else {
            getString(R.string.amount_installment, numberOfInstallments)
        }
        requireView().findViewById<TextView>(ViewIds.installmentAmount).apply {
            AmountFormatter.setEmphasized(this, isMoreThanOne)
            setText(text)
        }
    }

    private fun renderLoanDetails(activeLoanDetailsDto: ActiveLoanDetails, numberOfInstallments: Int) {
        loanDetailsRenderer.render(
            activeLoanDetailsDto,
            numberOfInstallments,
            detailsHolder = requireView().findViewById(ViewIds.detailsHolder)
        )
    }

    private fun fillInstallmentsRecyclerView(installments: List<InstallmentSummary>) {
        // A divider is drawn on every item unless there is exactly one; an empty list creates no
        // items at all.
        val showDivider = installments.size != 1
        installments
            .map {
                InstallmentItemFactory.create(ListItemConfig.INSTALLMENT, it, showDivider)
            }
            .let {
                // Clearing before update makes each emission replace the whole list rather than
                // add to it.
                installmentsRecyclerViewAdapter.clear()
                installmentsRecyclerViewAdapter.update(it)
            }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            // This must run before subscribeToViewModels, because the adapter getter expects a
            // GroupAdapter to be present.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = GroupAdapter<GroupieViewHolder>()
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener {
            activity?.onBackPressed()
        }
    }

    private fun showRepaymentScheduleTextView() {
        requireView().findViewById<TextView>(ViewIds.repaymentScheduleLabel).let {
            AmountFormatter.setVisible(it, visible = true)
        }
    }

    // Renders once both the installment schedule and the active loan have been emitted
    private fun subscribeToViewModels() {
        // Nothing is emitted until both sources have produced a value. After that, a new value
        // from either source re-pairs it with the latest value from the other. The pair is ordered
        // loan first, then installments.
        Flowable.combineLatest<InstallmentDetails, ActiveLoanDetails, Pair<ActiveLoanDetails, InstallmentDetails>>(
            installmentDetailsViewModel.installmentDetails(),
            loanDetailsViewModel.activeLoanDetails(),
            BiFunction { installmentDetails, activeLoanDetails ->
                activeLoanDetails to installmentDetails
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { setupData(it.first, it.second) }
            )
            .addTo(disposables)
    }

    @SuppressLint("SetTextI18n")
    fun setupData(
        activeLoanDetailsDto: ActiveLoanDetails,
        installmentDetails: InstallmentDetails
    ) {
        // Starting the transition before the changes below lets the list fill and the label
        // visibility changes animate together.
        beginDelayedTransition(view as ViewGroup)
        // The one count drives both the singular or plural label and the renderer.
        val numberOfInstallments = installmentDetails.installments.size

        fillInstallmentsRecyclerView(installmentDetails.installments)

        setupInstallmentsAmountTextView(numberOfInstallments)

        showRepaymentScheduleTextView()

        renderLoanDetails(activeLoanDetailsDto, numberOfInstallments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.loan_details_new, container, false)

    override fun onDestroyView() {
        // Clearing here stops later emissions from calling requireView after the view is gone.
        // Clear, unlike dispose, leaves the container usable when the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        beginDelayedTransition(view as ViewGroup)
        setupToolbar()
        setupRecyclerView()
        // This is subscribed last so that the toolbar and adapter exist before the first setupData
        // call.
        subscribeToViewModels()
    }

}
