/*
 * Shows a dialog where the user picks a loan extension, confirms it and submits it. When the view
 * is created it subscribes to the loans stream on an io thread, receives the results on the main
 * thread and passes them to the extension layout. It also turns the submit button on or off from
 * the layout's canBeExtand stream. Submitting opens a confirmation alert, and its positive button
 * calls extendLoan; a later emission from resultSubject opens a success alert and closes this
 * dialog. Every subscription goes into one CompositeDisposable, which is cleared when the view is
 * destroyed.
 */
package app.jalsaria

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.endpoints.ViewIds
import app.loan.model.ExtensionsDto
import app.zallerix.ExtendLoanViewModel
import app.zallerix.ExtendableLoansViewModel
import app.ui.tracking.formatWithDecimals
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.customviews.extension.ExtensionLoanLayout
import com.zenkafinance.microloans.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExtendLoanFragment : BaseDialogFragment() {

    val zalleRixVM by viewModel<ExtendableLoansViewModel>()
    val extensionVm by viewModel<ExtendLoanViewModel>()
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can hold the
     * subscriptions of a view that is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reads the selection again when the user confirms; if the view is gone or nothing is
     * selected, nothing is sent and nothing is subscribed.
     */
    private fun submitExtension() {
        this.view?.findViewById<ExtensionLoanLayout>(
            ViewIds.extensionLayout
        )
            ?.currentExtension?.let {
                // The success dialog opens, and this dialog closes, once the request has succeeded.
                extensionVm.extendLoan(it)
                extensionVm.resultSubject.subscribe { showExtensionSuccess(); dialog?.dismiss() }.addTo(disposables)
            }
    }

    private fun onBackClicked(view: View) {
        dialog?.dismiss()
    }

    private fun onExtendClicked(view: View) {
        // look the layout up in the fragment's root view, not in the clicked button
        val selected = this.view?.findViewById<ExtensionLoanLayout>(
            ViewIds.extensionLayout
        )
            ?.currentExtension
        // A null selection shows a short toast instead of the confirmation alert.
        when {
            selected != null -> showExtendConfirmation(selected)
            else -> Toast.makeText(context, "Pick extension", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The message puts the term, turned into a string, and the price, formatted by
     * formatWithDecimals, into extend_dialog_info.
     */
    private fun showExtendConfirmation(extension: ExtensionsDto) {
        AlertDialog.Builder(context, R.style.RoundWhiteAlertDialog)
            .setTitle(R.string.extend_dialog_title)
            .setMessage(
                getString(
                    R.string.extend_dialog_info,
                    extension.term.toString(),
                    extension.price.formatWithDecimals()
                )
            )
            .setNegativeButton(R.string.cancel) { d, _ -> d?.dismiss() }
            .setPositiveButton(getString(R.string.extend)) { d, _ ->
                submitExtension()
                // d is the confirmation dialog; this fragment's own dialog closes when the request succeeds.
                d?.dismiss()
            }
            .create()
            .apply { show() }
            .also {
                // Buttons are recolored only after show(), because an AlertDialog gives back its
                // buttons only once it has been shown.
                it.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.purple_btn_color))
                it.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.purple_btn_color))
            }
    }

    /**
     * A single OK button only closes this alert; the extension dialog has already been dismissed
     * by the resultSubject subscriber.
     */
    private fun showExtensionSuccess() {
        AlertDialog.Builder(context, R.style.RoundWhiteAlertDialog)
            .setTitle(R.string.extend_loan_loan_extended)
            .setMessage(R.string.extend_wait_for_sms_extension)
            .setPositiveButton(getString(R.string.ok)) { d, _ ->
                d?.dismiss()
            }
            .create()
            .apply { show() }
            .also {
                it.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.purple_btn_color))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_more_time_to_repay, container, false)
    }

    override fun onDestroyView() {
        // Clearing first stops subscribers that call requireView() from running after the view has
        // gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppToolbar>(ViewIds.toolbar)
            .setOnBackClickListener(this::onBackClicked)
        // This button opens the tutorial sheet; the extension itself is sent through submitButton,
        // which is wired up below.
        requireView().findViewById<Button>(ViewIds.extendButton)
            .setOnClickListener { openInfoSheet(it) }
        // On error the stack trace is only printed, so the layout keeps the list it last had.
        zalleRixVM.observeLoans()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    requireView().findViewById<ExtensionLoanLayout>(
                        ViewIds.extensionLayout
                    )
                        .setExtensions(it.list)
                }
            )
            .addTo(disposables)
        // No schedulers are set here, so the button is updated on whichever thread the layout
        // emits on.
        requireView().findViewById<ExtensionLoanLayout>(ViewIds.extensionLayout).canBeExtand
            .subscribe {
                requireView().findViewById<Button>(ViewIds.submitButton).isEnabled = it
            }
            .addTo(disposables)
        requireView().findViewById<Button>(ViewIds.submitButton).setOnClickListener { onExtendClicked(it) }
    }

    private fun openInfoSheet(view: View) {
        // The child fragment manager ties the tutorial sheet to this fragment's lifetime.
        JalsaRiaTutorialDialogFragment.show(childFragmentManager)
    }

    companion object {
        fun show(fm: FragmentManager) {
            ExtendLoanFragment().show(fm, "ExtendLoanFragment")
        }
    }

}
