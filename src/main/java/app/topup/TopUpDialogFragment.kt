/*
 * Shows a top-up dialog where a seek bar picks the amount and text views show the cost, total due,
 * APR and a date. Each creditLimit emission from TopUpViewModel re-enables the top-up button,
 * hides the progress bar, rebinds the seek bar and animates the figures through renderState.
 * Moving the seek bar calls loadTopUpOffer with the new amount, and the button calls topUp with
 * the current value. Stream subscriptions sit in disposables and are cleared in onDestroyView,
 * while the seek bar listener is replaced on each emission and disposed on dismiss.
 */
package app.topup

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.dto.TopUpAvailable
import app.dto.TopUpDto
import app.endpoints.ViewIds
import logging.ErrorLogger
import app.topup2.TopUpViewModel
import app.ui.tracking.formatWithDecimals
import app.ui.tracking.setTextWithValueAnimated
import app.utils.getMediumDateFormat
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.customviews.AppSeekBar
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.zenkafinance.microloans.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class TopUpDialogFragment : BaseDialogFragment() {
    private val viewModel: TopUpViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * Seek bar listener from the latest creditLimit emission. It is kept out of disposables so
     * that each emission can swap it.
     */
    private var seekBarDisposable: Disposable? = null

    // This members keeps backup of local storage needed for animating series of numbers
    private var totalDueAmount = 0f
    /**
     * Both values start at 0f, so the first render animates up from zero.
     */
    private var topUpCost = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_top_up, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops seek bar moves from requesting offers once the dialog is gone.
        seekBarDisposable?.dispose()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener {
            dialog?.dismiss()
        }

        // Work starts on io and results arrive on the main thread, where the views are touched. An
        // error only prints a stack trace and ends this stream, leaving the button and progress
        // bar as they were.
        disposables.add(
            viewModel.creditLimit
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ topAvailable ->
                    seekBarDisposable?.dispose()

                    // Dismissal is only requested, and the rest of this block still runs and
                    // updates the views.
                    if (!topAvailable.canBeShown.should) dialog?.dismiss()

                    view.findViewById<Button>(ViewIds.topUpButton).isEnabled = true
                    val progressBar = view.findViewById<ProgressBar>(ViewIds.progressBar)
                    progressBar.visibility = View.GONE

                    val seekBar = view.findViewById<AppSeekBar>(ViewIds.topUpSeekBar)
                    // Only one listener is live at a time, because the previous one was disposed
                    // above. The cost text uses the offer captured from this emission until the
                    // next emission re-renders.
                    seekBarDisposable = seekBar.valueChanges.subscribe { amount ->
                        viewModel.loadTopUpOffer(TopUpDto(amount.toDouble()))
                        val costText = getString(
                            R.string.cost_placeholder_with_currency,
                            topAvailable.canBeShown.offer?.totalCost?.formatWithDecimals()
                        )
                        view.findViewById<TextView>(ViewIds.totalDueText).text = costText
                    }

                    renderState(topAvailable)

                }, { it.printStackTrace() })
        )

        // Disables the button and shows progress until the next creditLimit emission reverses
        // both.
        view.findViewById<Button>(ViewIds.topUpButton).setOnClickListener {
            viewModel.topUp(TopUpDto(view.findViewById<AppSeekBar>(ViewIds.topUpSeekBar).value.toDouble()))
            view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
            view.findViewById<Button>(ViewIds.topUpButton).isEnabled = false
        }

        // Errors from the date stream go to ErrorLogger and end that subscription.
        disposables.add(viewModel.dateObservable.subscribe(::setDateText, ErrorLogger::log))
    }

    private fun setDateText(date: Date) {
        requireView().findViewById<TextView>(ViewIds.dateText).text = getMediumDateFormat().format(date)
    }

    private fun renderState(topAvailable: TopUpAvailable) {
        // The offer principal is passed as an Int, and 0 is passed when there is no offer.
        requireView().findViewById<AppSeekBar>(ViewIds.topUpSeekBar).bind(
            topAvailable.creditLimit,
            topAvailable.canBeShown.offer?.principal?.toInt() ?: 0
        )

        with(requireView().findViewById<TextView>(ViewIds.topUpCostText)) {
            // Shows the interest when the commission is exactly zero, and the commission
            // otherwise. For example, commission 0 and interest 120 shows 120, and commission 50
            // shows 50. A missing offer takes the else branch and shows 0.
            when {
                topAvailable.canBeShown.offer?.commission?.toFloat() == 0f -> setTextWithValueAnimated(
                    topUpCost,
                    topAvailable.canBeShown.offer?.interest?.toFloat() ?: 0f,
                    R.string.cost_placeholder_with_currency
                )
                else -> setTextWithValueAnimated(
                    topUpCost,
                    topAvailable.canBeShown.offer?.commission?.toFloat() ?: 0f,
                    R.string.cost_placeholder_with_currency
                )
            }
        }

        with(requireView().findViewById<TextView>(ViewIds.totalDueText)) {
            setTextWithValueAnimated(
                totalDueAmount,
                topAvailable.canBeShown.offer?.totalCost?.toFloat() ?: 0f,
                R.string.cost_placeholder_with_currency
            )
        }

        // A missing offer shows an APR of 0.
        requireView().findViewById<TextView>(ViewIds.aprText).text =
                getString(R.string.apr_value, topAvailable.canBeShown.offer?.apr ?: 0)

        // Update local storage
        totalDueAmount = topAvailable.canBeShown.offer?.totalCost?.toFloat() ?: totalDueAmount
        // Mirrors the branch above, but a missing offer keeps the previous figure instead of 0, so
        // the next animation starts from the last real value.
        when {
            topAvailable.canBeShown.offer?.commission?.toFloat() == 0f ->
                topUpCost = topAvailable.canBeShown.offer?.interest?.toFloat() ?: topUpCost
            else ->
                topUpCost = topAvailable.canBeShown.offer?.commission?.toFloat() ?: topUpCost
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the container usable for a recreated view.
        // seekBarDisposable is not in it.
        disposables.clear()
    }

    companion object {
        fun show(fm: FragmentManager) {
            // Creates a new instance on each call and adds it under a fixed tag.
            TopUpDialogFragment().show(fm, "TopUpDialogFragmentTag")
        }
    }
}
