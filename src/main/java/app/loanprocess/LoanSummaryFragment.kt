/*
 * Shows the loan summary and reacts to the view model it shares with the calculator page through
 * the parent fragment. On each loanList emission it starts a layout transition, then refills the
 * installment list, the count label, the animated total, the first due date and the injected
 * detail rows. The confirm button calls fetchActiveLoanDetails, dismissEvent closes the parent
 * dialog, and result shows an error dialog. The RecyclerView must have its adapter before any data
 * is bound, so onViewCreated calls setupRecycler before observeState.
 */
package app.loanprocess

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.endpoints.ViewIds
import app.errors.ErrorWrapper
import app.installments.InstallmentDetailsItem
import app.installments.InstallmentRowCallbacks
import app.installments.mapDtoToInstallmentItem
import app.loan.model.InstallmentsDto
import app.loan.model.LoanDetailsDto
import app.ui.tracking.setTextWithValueAnimated
import app.ui.tracking.setVisibleOrGone
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.zenkafinance.microloans.R
import app.utils.formatPaymentDate
import optional.Optional
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.dialog.ErrorDialogs
import androidx.transition.TransitionManager as ProgressHelper

class LoanSummaryFragment : Fragment() {
    /**
     * Previous total, used as the start value of the next total animation; it is 0.0 until the
     * first bind.
     */
    private var previousLoanAmount = 0.0
    private val viewModel: LoanListViewModel by lazy { requireParentFragment().getViewModel<LoanListViewModel>() }
    /**
     * Injected lazily by Koin; renderDetails passes it the loan and the container for the detail
     * rows.
     */
    private val detailsRenderer: InstallmentRowCallbacks by inject()

    /**
     * Reads the adapter back from the RecyclerView on every access, so setupRecycler must have run
     * first. With no adapter set, the cast throws.
     */
    private val installmentsAdapter: GroupAdapter<GroupieViewHolder>
        get() = requireView().findViewById<RecyclerView>(ViewIds.installmentsList).adapter as GroupAdapter<GroupieViewHolder>

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(ViewIds.installmentsList).apply {
            adapter = GroupAdapter<GroupieViewHolder>()
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.loan_process_summary, container, false)

    private fun setupListeners() {
        requireView().findViewById<Button>(ViewIds.confirmButton).setOnClickListener(::onConfirmClick)
    }

    private fun onConfirmClick(view: View) = viewModel.fetchActiveLoanDetails()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        enableLinkMovement()
        setupRecycler()
        observeState()
        viewModel.refreshAll()
    }

    private fun enableLinkMovement() {
        requireView().findViewById<TextView>(ViewIds.linkText).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showRepaymentLabel() {
        requireView().findViewById<TextView>(ViewIds.repaymentScheduleLabel).apply {
            setVisibleOrGone(true)
        }
    }

    private fun dismissDialog() {
        val parent = parentFragment
        // Closes the dialog only when this page is hosted in a DialogFragment and is resumed;
        // otherwise the event is ignored.
        if (parent is DialogFragment && isResumed) {
            parent.dialog?.dismiss()
        }
    }

    private fun showInfoDialog(maybeError: Optional<ErrorWrapper>) {
        if (!isDetached)
            // An empty Optional passes a null message to the dialog.
            ErrorDialogs().showError(requireActivity(), maybeError.data?.message)
    }

    private fun observeState() = with(viewModel) {
        loanList.observe(viewLifecycleOwner) { bindLoanDetails(it) }
        dismissEvent.observe(viewLifecycleOwner) { dismissDialog() }
        result.observe(viewLifecycleOwner) { showInfoDialog(it) }
    }

    private fun renderInstallments(installments: List<InstallmentsDto>) {
        // True for zero or for several installments, false only for exactly one. With 3 rows each
        // is mapped with true; a single row is mapped with false.
        val areInstallmentsMultiple = installments.size != 1
        val presentationList = installments.map { item ->
            InstallmentDetailsItem.mapDtoToInstallmentItem(item, areInstallmentsMultiple)
        }
        installmentsAdapter.apply {
            // Clearing first replaces the earlier rows instead of appending to them.
            clear()
            addAll(presentationList)
        }
    }

    private fun renderTotalAmount(loanDetailsDto: LoanDetailsDto) {
        requireView().findViewById<TextView>(ViewIds.totalLoanAmountValue).apply {
            setTextWithValueAnimated(
                previousLoanAmount.toFloat(),
                loanDetailsDto.total.toFloat(),
                stringResourceOverride = R.string.cost_placeholder_with_currency
            )
        }
        previousLoanAmount = loanDetailsDto.total
    }

    private fun renderDate(loanDetailsDto: LoanDetailsDto) {
        // If there are no installments, or the first one has no date, the label keeps its earlier
        // text.
        loanDetailsDto.installments.firstOrNull()?.date?.let {
            requireView().findViewById<TextView>(ViewIds.firstInstallmentDate).text = formatPaymentDate(it)
        }
    }

    private fun renderInstallmentsAmount(loanDetails: LoanDetailsDto) {
        val size = loanDetails.installments.size
        // Only a plan with more than one installment shows the count. With 4, the plural string
        // gets 4 and the label stays visible. With 1 or 0, the singular string is picked but the
        // label is hidden.
        val isVisible = size > 1
        val text = if (size > 1) {
            getString(R.string.amount_installments, size)
        } else {
            getString(R.string.amount_installment, size)
        }
        requireView().findViewById<TextView>(ViewIds.installmentsAmount).apply {
            setVisibleOrGone(isVisible)
            this.text = text
        }
    }

    private fun renderDetails(loanDetailsDto: LoanDetailsDto) {
        detailsRenderer.onSummaryBound(loanDetailsDto, requireView().findViewById<LinearLayout>(ViewIds.detailsHolder))
    }

    fun bindLoanDetails(loanDetailsDto: LoanDetailsDto) {
        // Must run before the changes below so the transition captures the current layout and
        // animates to the one they produce. The fragment's root view is cast to ViewGroup here.
        ProgressHelper.beginDelayedTransition(view as ViewGroup)
        renderInstallments(loanDetailsDto.installments)
        renderInstallmentsAmount(loanDetailsDto)
        renderTotalAmount(loanDetailsDto)
        renderDate(loanDetailsDto)
        showRepaymentLabel()
        renderDetails(loanDetailsDto)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Writes nothing to the bundle; the page gets its data again through refreshAll in
     * onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {}
}
