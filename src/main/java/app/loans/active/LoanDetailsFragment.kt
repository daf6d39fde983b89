/*
 * Shows an active loan's details together with its installment schedule. Two streams are zipped:
 * installments from the fragment's view model and loan details from an injected object. Each pair
 * is delivered on the main thread to showLoanDetails, which fills the RecyclerView's GroupAdapter,
 * sets the installment-count label and hands the details to the injected row callbacks. The
 * RecyclerView must be set up before any pair arrives, and the subscription lives in disposables
 * until onDestroyView. The repay, top-up and extend buttons open their screens through the child
 * fragment manager.
 */
package app.loans.active

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.endpoints.ViewIds
import app.installments.InstallmentDetailsItem
import app.installments.InstallmentRowCallbacks
import app.installments.mapToInstallmentItem
import app.jalsaria.ExtendLoanFragment
import app.topup.TopUpDialogFragment
import app.ui.tracking.setVisibleOrGone
import app.ui.tracking.setVisibleOrInvisible
import com.solvonia.ke.microloans.customviews.AppToolbar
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
import loan.details.ActiveLoanDetailsDto
import loan.details.LoanDetailsViewModel
import loan.installments.InstallmentOnDetails as InstallmentDetails
import loan.installments.InstallmentList as InstallmentDetailsList
import loan.installments.LoanDetailsViewModel as InstallmentLoanDetailsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import repay.ui.RepayFragment
import timber.log.Timber
import androidx.transition.TransitionManager

/** The active-loan screen that the loans routing opens (tag "loan_Details_stack"): details and installments. */
class ActiveLoanFragment : Fragment() {

    /**
     * Injected through Koin; only its loanDetails stream is used, as the second source of the zip.
     */
    private val activeLoanRepository: LoanDetailsViewModel by inject()

    /**
     * Supplies the installment list, the first source of the zip.
     */
    private val viewModel: InstallmentLoanDetailsViewModel by viewModel()

    private val detailsRenderer: InstallmentRowCallbacks by inject()

    /**
     * Holds the zip subscription so that clearing it stops emissions before the view is gone,
     * because the render path calls requireView.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.loan_details_new, container, false)

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the composite usable, so a recreated view can add a
        // new subscription.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TransitionManager.beginDelayedTransition(view as ViewGroup)
        setupToolbar()
        // Must run before subscribeToData, because addInstallmentItems casts the RecyclerView's
        // adapter to a GroupAdapter.
        setupRecyclerView()
        subscribeToData()
        view.findViewById<Button>(ViewIds.repayLoanButton).setOnClickListener { RepayFragment.show(childFragmentManager) }
        view.findViewById<Button>(ViewIds.topUpLoanButton).setOnClickListener { TopUpDialogFragment.show(childFragmentManager) }
        view.findViewById<Button>(ViewIds.extendLoanButton).setOnClickListener { ExtendLoanFragment.show(childFragmentManager) }
    }

    private fun subscribeToData() {
        val detailsObserver = viewModel.observeInstallmentDetails()
        val loanDetailsObserver = activeLoanRepository.loanDetails

        // zip pairs the nth emission of each stream, so if installments emit twice and loan
        // details once, only one render happens until details emit again.
        Flowable
            .zip(
                detailsObserver,
                loanDetailsObserver,
                BiFunction<InstallmentDetailsList, ActiveLoanDetailsDto, Pair<ActiveLoanDetailsDto, InstallmentDetailsList>> { installmentDetails, activeLoanDetails ->
                    activeLoanDetails to installmentDetails
                })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = { (activeLoanDetails, installmentDetails) ->
                    showLoanDetails(activeLoanDetails, installmentDetails)
                }
            )
            .addTo(disposables)
    }

    @SuppressLint("SetTextI18n")
    fun showLoanDetails(
        activeLoanDetailsDto: ActiveLoanDetailsDto,
        installmentDetails: InstallmentDetailsList
    ) {
        // Animates the layout changes made by this render.
        TransitionManager.beginDelayedTransition(view as ViewGroup)

        // The count is computed once and shared by the label and the details renderer.
        val installmentCount = installmentDetails.installments.size
        addInstallmentItems(installmentDetails.installments)
        updateInstallmentsAmount(installmentCount)
        showRepaymentScheduleLabel()
        renderDetails(
            activeLoanDetailsDto = activeLoanDetailsDto,
            installmentCount = installmentCount
        )
    }

    private fun setupToolbar() {
        requireView().findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ViewIds.installmentsRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = GroupAdapter<GroupieViewHolder>()
        }
    }

    private fun showRepaymentScheduleLabel() =
        requireView().findViewById<TextView>(ViewIds.repaymentScheduleLabel).setVisibleOrInvisible(true)

    private fun renderDetails(
        activeLoanDetailsDto: ActiveLoanDetailsDto,
        installmentCount: Int
    ) {
        val detailsContainer = requireView().findViewById<LinearLayout>(ViewIds.detailsHolder)

        detailsRenderer.onItemBound(
            loanDetails = activeLoanDetailsDto,
            position = installmentCount,
            parent = detailsContainer
        )
    }

    private fun updateInstallmentsAmount(
        amount: Int
    ) {
        // The label shows only for two or more installments: 3 gives the plural string and a
        // visible view, while 1 or 0 sets the singular string on a view that is gone.
        val showText = amount > 1
        val actualText = when (showText) {
            true -> getString(R.string.amount_installments, amount)
            else -> getString(R.string.amount_installment, amount)
        }

        val showTextView = requireView().findViewById<TextView>(ViewIds.installmentsAmountTextView)

        showTextView.setVisibleOrGone(showText)
        showTextView.text = actualText
    }

    private fun addInstallmentItems(installments: List<InstallmentDetails>) {
        // True for zero or for two or more installments, false only for exactly one, so a single
        // installment is mapped with details disabled.
        val showInstallmentCount = installments.count() != 1
        val installmentItems = installments.map {
            InstallmentDetailsItem.mapToInstallmentItem(
                installmentOnDetails = it,
                detailsEnabled = showInstallmentCount
            )
        }

        // Clearing before update replaces the whole list instead of diffing it against the old
        // items.
        installmentAdapter.clear()
        installmentAdapter.update(installmentItems)
    }

    /**
     * Looked up on every access; the cast fails if setupRecyclerView has not set a GroupAdapter.
     */
    private val installmentAdapter: GroupAdapter<GroupieViewHolder>
        get() = requireView().findViewById<RecyclerView>(ViewIds.installmentsRecyclerView).adapter as GroupAdapter<GroupieViewHolder>
}
