/*
 * A dialog that walks the user through extending a loan and then lets them submit an extension. It
 * inflates a tutorial layout and wires its parts together. The toolbar closes the dialog, and the
 * next button plays a slide animation. Loan details fill the outstanding-total text, and the
 * extendable loans go into the extension layout, whose selectable state enables the extend button.
 * Extending runs from a confirm alert through the view model, and its result opens a success alert
 * and closes the dialogs. Every Rx subscription is collected in one CompositeDisposable, which is
 * cleared when the view is destroyed.
 */
package app.jalsaria

import android.app.AlertDialog
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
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
import loan.details.LoanDetailsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.fragment.FragmentNavigator

class JalsaRiaTutorialDialogFragment : BaseDialogFragment() {


    /**
     * Koin's viewModel delegate resolves lazily on first getter access, and the instance is scoped
     * to this fragment.
     */
    private val zalleRixVmDelegate =
        viewModel<ExtendableLoansViewModel>()
    val zalleRixVM get() = zalleRixVmDelegate.value

    private val extensionVmDelegate = viewModel<ExtendLoanViewModel>()
    val extensionsViewModel get() = extensionVmDelegate.value
    /**
     * Lazily resolved with the hosting activity passed as a Koin parameter.
     */
    private val analyticsDelegate = inject<FragmentNavigator> { parametersOf(activity) }

    /**
     * Obtained through plain inject rather than the viewModel delegate, so its lifetime follows
     * the Koin definition, not this fragment's ViewModelStore.
     */
    private val loanDetailsVmDelegate = inject<LoanDetailsViewModel>()
    private val loanDetailsViewModel get() = loanDetailsVmDelegate.value

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    companion object {
        const val TAG = "JalsaRiaTutorialDialogFragment"

        // Each call adds a new instance under TAG.
        fun show(fm: FragmentManager) {

            JalsaRiaTutorialDialogFragment().show(fm, TAG)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_more_time_to_repay_tutorial, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener(View.OnClickListener {
            dismissDialog(it)
        })
        // The root view is passed along so the delayed transition is started on the whole layout.
        requireView().findViewById<Button>(ViewIds.nextButton).setOnClickListener {
            playTutorialAnimation(view, it)

        }

        // The work runs on the io scheduler and results are observed on the main thread, because
        // the handler writes to a TextView; errors are only printed.
        loanDetailsViewModel.loanDetails.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }) {
                // the value is passed through String.format without arguments
                requireView().findViewById<TextView>(ViewIds.totalOutstandingText).text = it.totalOutstanding.format()
            }.addTo(disposables)


        zalleRixVM.observeLoans().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }) {
                requireView().findViewById<ExtensionLoanLayout>(ViewIds.extensionLayout).setExtensions(it.list)
            }.addTo(disposables)

        // The extend button's enabled state follows each emission of the layout's canBeExtand
        // stream.
        requireView().findViewById<ExtensionLoanLayout>(ViewIds.extensionLayout).canBeExtand.subscribe { canBeSave ->
            requireView().findViewById<Button>(ViewIds.extendButton).isEnabled = canBeSave
        }.addTo(disposables)
        requireView().findViewById<Button>(ViewIds.extendButton).setOnClickListener { onExtendClicked(it)
        }

    }

    /**
     * Clearing comes first so that no pending callback calls requireView, which throws once the
     * view is gone.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun onExtendClicked(it: View) {

        // Both the view and the selected extension may be null; either case ends in the toast.
        val extensionDto = view?.findViewById<ExtensionLoanLayout>(ViewIds.extensionLayout)?.currentExtension

        if(extensionDto != null) {
            showExtendConfirmDialog(extensionDto)


        } else {
            Toast.makeText(context, "Pick extension", Toast.LENGTH_SHORT).show()
        }


    }


    /**
     * The cast after a successful extension requires a DialogFragment as parent fragment and throws
     * if the parent is null or of another type. After submitting, the positive button closes this
     * alert.
     */
    private fun showExtendConfirmDialog(extensionsDto: ExtensionsDto) {
        // The term is shown with toString, and the price goes through formatWithDecimals.
        val dialog = AlertDialog.Builder(context, R.style.RoundWhiteAlertDialog)
            .setTitle(R.string.extend_dialog_title)
            .setMessage(getString(R.string.extend_dialog_info, extensionsDto.term.toString(), formatWithDecimals(extensionsDto.price)))
            .setNegativeButton(R.string.cancel) { dialog, which ->
                dialog?.dismiss()
            }
            .setPositiveButton(getString(R.string.extend)) { dialog, which ->
                submitExtension()
                dialog?.dismiss()
            }.create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.purple_btn_color))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.purple_btn_color))
    }


    /**
     * The current extension is read again here, so if it has become null, nothing is submitted and
     * no success dialog appears. The success dialog opens, and the parent's dialog and this one
     * close, once the request has succeeded.
     */
    private fun submitExtension() {
        view?.findViewById<ExtensionLoanLayout>(ViewIds.extensionLayout)?.let { ext ->
            ext.currentExtension?.let { modifiedExt ->
                extensionsViewModel.extendLoan(modifiedExt)
                // A new subscription is added to disposables on every confirmed submit and stays
                // until onDestroyView.
                extensionsViewModel.resultSubject.subscribe {
                    showExtensionSuccessDialog()
                    (parentFragment as DialogFragment).dialog?.dismiss()
                    this.dialog?.dismiss()
                }.addTo(disposables)
            }
        }
    }

    private fun showExtensionSuccessDialog() {
        // An informational alert with a single OK button that only closes it.
        val dialog = AlertDialog.Builder(context, R.style.RoundWhiteAlertDialog)
            .setTitle(R.string.extend_loan_loan_extended)
            .setMessage(R.string.extend_wait_for_sms_extension)
            .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                dialog?.dismiss()
            }
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.purple_btn_color))
    }

    private fun dismissDialog(view: View) {
        // The qualified this refers to the fragment, so the fragment's own dialog is closed, not
        // any alert it opened.
        this@JalsaRiaTutorialDialogFragment.dialog?.dismiss()

    }


    private fun playTutorialAnimation(rootView: View, view: View) {
        TransitionManager.beginDelayedTransition(rootView as ViewGroup)
        val animationDuration =
            resources.getInteger(R.integer.animation_duration).toLong()
        val translationDist =
            resources.getDimensionPixelSize(R.dimen.more_time_to_repay_translation).toFloat()
        // ViewPropertyAnimator sets absolute translations, so with a 40px dimension the image ends
        // at x 40, y -40 after the first press and stays there on later presses.
        requireView().findViewById<ImageView>(ViewIds.tutorialImage).animate()
            .translationY(-translationDist)
            .translationX(translationDist)
            .setDuration(animationDuration)
            .start()

        // The switcher moves up by the same distance, landing at y -40 in the same example, and
        // also keeps that position after further presses.
        requireView().findViewById<ViewSwitcher>(ViewIds.tutorialSwitcher).animate()
            .translationY(-translationDist)
            .setDuration(animationDuration)
            .start()
        // Each press advances the switcher to its next child.
        requireView().findViewById<ViewSwitcher>(ViewIds.tutorialSwitcher).showNext()

    }
}
