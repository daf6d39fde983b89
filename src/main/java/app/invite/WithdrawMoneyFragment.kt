/*
 * Shows a dialog in which the user spends a referral bonus either on repaying a loan or on
 * withdrawing it as money. The caller passes the referral data and two minimum amounts as
 * arguments. The fragment sizes the amount slider from the bonus balance and, for repayment, from
 * the outstanding total that the view model's loan-history stream supplies. Picking an option
 * swaps to a second constraint set with an animated transition, and back animates to the first
 * set; isRepayment and isPristine record which state is current. A submit goes through a confirm
 * dialog to the view model, whose LiveData results close the dialog, show an error or re-enable
 * the button.
 */
package app.invite

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.network.jsons.ReferralResponse
import com.zenkafinance.microloans.R
import ui.dialog.ErrorDialogs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import android.widget.Button
import com.solvonia.ke.microloans.customviews.AppSeekBar
import com.solvonia.ke.microloans.customviews.AppToolbar
import app.dto.AmountSlider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import rewards.BonusRepayViewModel
import timber.log.Timber
import app.ui.tracking.formatFloatWithGrouping
import app.ui.tracking.setupFragmentKeyboardHiding
import kotlin.math.min

/**
 * Must be attached as a child of ReferralFragment, because a bonus result casts parentFragment to
 * that type and calls refresh on it; any other host, or none, makes that cast throw.
 */
class WithdrawMoneyFragment : BaseDialogFragment() {
    private val viewModel: BonusRepayViewModel by viewModel()

    private val dialogHelper: ErrorDialogs by inject()
    /**
     * repayConstraints holds a copy of the starting layout and is what the back action restores.
     * withdrawConstraints is loaded from the second-set layout resource and is applied whenever
     * either option is picked, whatever the names suggest.
     */
    private val repayConstraints = ConstraintSet()
    private val withdrawConstraints = ConstraintSet()

    /**
     * isPristine is true while the starting layout shows; the back button uses it to choose
     * between resetting the layout and dismissing the dialog.
     */
    private var isPristine = true
    /**
     * isRepayment selects which minimum argument applies, how the slider maximum is capped, which
     * confirm text is shown and which view model call a confirmed submit makes.
     */
    private var isRepayment = false
    /**
     * Stops a second TextWatcher being added each time refreshSeekBar runs; only the statement
     * that adds the watcher sits inside that if.
     */
    private var listenersAttached = false
    /**
     * Outstanding loan total from the latest loan-history emission. It is null until the first one
     * arrives, and repayment bounds then treat it as 0.
     */
    private var pendingMinimum: Int? = null

    /**
     * Holds the loan-history subscription; cleared in onDestroyView.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each view accessor looks its view up again on every read and throws through requireView when
     * the fragment has no view, so none may be used before onCreateView returns or after
     * onDestroyView.
     */
    private val toolbar get() = requireView().findViewById<AppToolbar>(R.id.toolbar)
    private val repayLoanOption get() = requireView().findViewById<View>(R.id.repayLoanOption)
    private val repayLoanIcon get() = requireView().findViewById<ImageView>(R.id.repayLoanIcon)
    private val repayLoanTitle get() = requireView().findViewById<TextView>(R.id.repayLoanTitle)
    private val repayLoanSubtitle get() = requireView().findViewById<TextView>(R.id.repayLoanSubtitle)
    private val repayLoanSelectedText get() = requireView().findViewById<TextView>(R.id.repayLoanSelectedText)
    private val repayLoanCheckmark get() = requireView().findViewById<ImageView>(R.id.repayLoanCheckmark)
    private val withdrawMoneyOption get() = requireView().findViewById<View>(R.id.withdrawMoneyOption)
    private val withdrawMoneyIcon get() = requireView().findViewById<ImageView>(R.id.withdrawMoneyIcon)
    private val withdrawMoneyTitle get() = requireView().findViewById<TextView>(R.id.withdrawMoneyTitle)
    private val withdrawMoneySubtitle get() = requireView().findViewById<TextView>(R.id.withdrawMoneySubtitle)
    private val withdrawMoneySelectedText get() = requireView().findViewById<TextView>(R.id.withdrawMoneySelectedText)
    private val withdrawMoneyCheckmark get() = requireView().findViewById<ImageView>(R.id.withdrawMoneyCheckmark)
    private val withdrawLayoutSeekBar get() = requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar)
    private val submitButton get() = requireView().findViewById<Button>(R.id.submitButton)
    private val bonusAmountText get() = requireView().findViewById<TextView>(R.id.bonusAmountText)
    private val pickAmountLabel get() = requireView().findViewById<TextView>(R.id.pickAmountLabel)
    private val headerTitle get() = requireView().findViewById<TextView>(R.id.headerTitle)
    private val headerSubtitle get() = requireView().findViewById<TextView>(R.id.headerSubtitle)
    private val bottomText get() = requireView().findViewById<TextView>(R.id.bottomText)
    private val infoText get() = requireView().findViewById<TextView>(R.id.infoText)

    companion object {
        // Builds the fragment with its three arguments and shows it under a fixed tag; the bundle
        // keys must match the ones read by referralArg, minimumWithdrawArg and minimumRepayArg.
        fun show(
            fragmentManager: FragmentManager,
            referralResponse: ReferralResponse?,
            minimumWithdraw: Int,
            minimumRepay: Int
        ) {
            WithdrawMoneyFragment()
                .apply {
                    arguments = bundleOf(
                        "referralKey" to referralResponse,
                        "minimumWithdrawReferral" to minimumWithdraw,
                        "minimumRepayReferral" to minimumRepay
                    )
                }
                .show(fragmentManager, "WithdrawMoneyFragment")
        }
    }

    /**
     * Null when there are no arguments or no value under the key; refreshSeekBar then does nothing
     * and setupViews skips the collect-status checks.
     */
    private val referralArg get() = arguments?.getParcelable<ReferralResponse>("referralKey")

    /**
     * getInt returns 0 for a missing key, and the elvis covers absent arguments, so both minimums
     * default to 0.
     */
    private val minimumWithdrawArg get() = arguments?.getInt("minimumWithdrawReferral") ?: 0

    private val minimumRepayArg get() = arguments?.getInt("minimumRepayReferral") ?: 0

    /**
     * Reread on each access, so it follows the current option: with minimumRepay 200 and
     * minimumWithdraw 500 it gives 200 after the repay option is picked and 500 otherwise.
     */
    private val minimumAmount
        get() = if (isRepayment) {
            minimumRepayArg
        } else {
            minimumWithdrawArg
        }

    /**
     * Loan history is fetched on the io scheduler and delivered on the main thread, because the
     * handler touches views.
     */
    private fun observeViewModel() {
        val disposable =
            viewModel.getLoanHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Every emission replaces pendingMinimum with the outstanding total, truncated by toInt,
        // and rebuilds the slider so its repay cap follows; errors are only logged.
        disposable.subscribeBy(
            onError = Timber::e,
            onNext = { activeLoans ->
                pendingMinimum = activeLoans.totalOutstanding.toInt()
                refreshSeekBar()
            }
        ).addTo(disposables)

        // A bonus result closes the dialog and asks the parent screen to refresh; these observers
        // are bound to viewLifecycleOwner, so they stop with the view.
        viewModel.bonusLiveData.observe(viewLifecycleOwner) {
            dialog?.dismiss()
            (parentFragment as ReferralFragment).refresh()
        }

        // A repay result is handled as a failure and shows the injected error dialog.
        viewModel.repayLiveData.observe(viewLifecycleOwner) {
            dialogHelper.showError(requireContext())
        }

        // Re-enables the submit button that submitRepayment and submitWithdrawal turned off.
        viewModel.refreshLiveData.observe(viewLifecycleOwner) {
            submitButton?.isEnabled = true
        }
    }

    // Keeps the initial constraints for the reset and loads the second set used once an option is picked
    private fun showSecondSetLayout(rootView: View) {
        // Runs from view.post in onViewCreated, after setupViews, so the clone includes any
        // step2Label reconnection made there; the reset later restores that adjusted layout.
        repayConstraints.clone(rootView as ConstraintLayout)
        withdrawConstraints.clone(context, R.layout.fragment_referral_withdraw_second_set)
    }

    /**
     * The button stays disabled until refreshLiveData fires, so a second tap can't send a
     * duplicate request; the slider's current value is what is sent as loanId.
     */
    private fun submitRepayment() {
        submitButton?.isEnabled = false

        val loanId = withdrawLayoutSeekBar.value
        viewModel.repayLoanWithBonus(loanId)
    }

    /**
     * Reads the typed amount, not the slider value, and checks it against an inclusive range.
     * Repay example: minimum 100, balance 500 and pendingMinimum 300 give 100..300, so 300 passes
     * and 301 fails. With pendingMinimum still null the upper bound is 0 and every amount above 0
     * fails. Parsing errors propagate to the caller.
     */
    private fun isAmountValid(bonusBalance: Int): Boolean {
        val userValue =
            Integer.parseInt(withdrawLayoutSeekBar.findViewById<EditText>(R.id.valueEditText).text.toString())

        return if (isRepayment) {
            userValue in minimumAmount..min(bonusBalance, pendingMinimum ?: 0)
        } else {
            userValue in minimumAmount..bonusBalance
        }
    }

    /**
     * Marks repayment as current, leaves the pristine state and plays the forward transition,
     * which applies the second constraint set. With animate true the repay option is drawn as
     * selected (filled background, white icon and texts, checkmark shown, selected text hidden).
     * With false it is drawn unselected, which the back action uses for its reset.
     */
    private fun showRepayLayout(animate: Boolean = true) {
        isRepayment = true
        isPristine = false
        playTransitionAnimation()

        if (animate) {
            // The repay path sets the back icon through the toolbar's backButton view, while the
            // withdraw path calls setBackButtonResource.
            toolbar.findViewById<ImageView>(R.id.backButton)
                .setImageResource(R.drawable.back_arrow)

            repayLoanOption.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.purple_round_6)

            repayLoanIcon.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.white_100)
            )

            repayLoanTitle.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.white_100)
            )

            repayLoanSubtitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white_100
                )
            )

            repayLoanSelectedText.apply {
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.purple_dark_main_pressed
                    )
                )
                visibility = View.GONE
            }

            repayLoanCheckmark.visibility = View.VISIBLE
        } else {
            repayLoanOption.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.purple_round_6_frame)
            repayLoanIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.hint_color))

            repayLoanTitle.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.dark)
            )

            repayLoanSubtitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.hint_color
                )
            )

            repayLoanSelectedText.apply {
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.purple_dark_main_textBtn
                    )
                )
                visibility = View.VISIBLE
            }

            repayLoanCheckmark.visibility = View.INVISIBLE
        }
    }

    /**
     * Mirror of showRepayLayout for the withdraw option, clearing isRepayment instead of setting
     * it.
     */
    private fun showWithdrawLayout(animate: Boolean = true) {
        isRepayment = false
        isPristine = false
        playTransitionAnimation()

        if (animate) {
            toolbar.setBackButtonResource(R.drawable.back_arrow)
            withdrawMoneyOption.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.purple_round_6)

            withdrawMoneyIcon.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.white_100)
            )

            withdrawMoneyTitle.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.white_100)
            )

            withdrawMoneySubtitle.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.white_100)
            )

            withdrawMoneySelectedText.apply {
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.purple_dark_main_pressed
                    )
                )
                visibility = View.GONE
            }

            withdrawMoneyCheckmark.visibility = View.VISIBLE
        } else {
            withdrawMoneyOption.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.purple_round_6_frame)
            withdrawMoneyIcon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.hint_color
                )
            )

            withdrawMoneyTitle.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.dark)
            )

            withdrawMoneySubtitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.hint_color
                )
            )
            withdrawMoneySelectedText.apply {
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.purple_dark_main_textBtn
                    )
                )
                visibility = View.VISIBLE
            }

            withdrawMoneyCheckmark.visibility = View.INVISIBLE
        }
    }

    /**
     * Binds the slider only when referral arguments exist. It runs once at setup, on each option
     * click and on every loan-history emission.
     */
    private fun refreshSeekBar() {
        referralArg?.let { referral ->
            withdrawLayoutSeekBar.apply {
                if (!listenersAttached)
                    // The watcher revalidates on every edit and keeps the referral captured on the
                    // first call, so its balance stays the one from the arguments.
                    findViewById<EditText>(R.id.valueEditText).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(editable: Editable?) {
                            try {
                                // Parsing throws NumberFormatException on empty or non-numeric
                                // text. It is logged and the button is turned off.
                                submitButton?.isEnabled = isAmountValid(referral.bonusBalance.toInt())
                            } catch (formatException: NumberFormatException) {
                                Timber.e(formatException)
                                submitButton?.isEnabled = false
                            }
                        }

                        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
                    })

                listenersAttached = true

                // Example: balance 500 and pendingMinimum 300 give 300 in repay mode and 500 in
                // withdraw mode; in repay mode before loan history arrives the cap is 0.
                val seekBarMax = when (isRepayment) {
                    true -> min(referral.bonusBalance.toInt(), pendingMinimum ?: 0)
                    else -> referral.bonusBalance.toInt()
                }

                val avalibleAmount = seekBarMax

                // The same cap is passed inside AmountSlider and as bind's second argument, and
                // the lower bound is the minimum for the current mode.
                bind(
                    AmountSlider(
                        seekBarMax,
                        minimumAmount,
                        1,
                        true,
                        avalibleAmount
                    ), avalibleAmount
                )
            }
        }
    }

    private fun setupViews() {
        // Back from an option state resets the layout; back from the starting state closes the
        // dialog.
        toolbar.setOnBackClickListener {
            if (!isPristine) {
                // The reset is posted so it runs after the two show calls below, whose forward
                // transitions apply the second constraint set at once; running later, its applyTo
                // of repayConstraints is the one that stays.
                Handler(Looper.getMainLooper()).post {
                    playResetAnimation()
                }
                toolbar.setBackButtonResource(R.drawable.close_icon_no_bg)
                // Both options are redrawn unselected. These calls set isPristine to false and
                // leave isRepayment true, which is why isPristine is set back right after them.
                showWithdrawLayout(false)
                showRepayLayout(false)
                isPristine = true
            } else {
                dialog?.dismiss()
            }
        }

        repayLoanOption.setOnClickListener(::onRepayOptionClick)
        withdrawMoneyOption.setOnClickListener(::onWithdrawOptionClick)

        // The bonus balance is formatted with digit grouping and inserted into a bold amount
        // string.
        bonusAmountText.text =
            getString(R.string.ksh_amount_bold_amount, referralArg?.bonusBalance?.let {
                formatFloatWithGrouping(
                    it
                )
            })

        refreshSeekBar()

        submitButton?.setOnClickListener(::onSubmitClick)

        // collectStatus decides which options are offered; when it is null both options keep the
        // visibility set in the layout.
        referralArg?.let { data ->
            data.collectStatus?.let {
                repayLoanOption.visibility = if (it.loanRepaymentAvailable) View.VISIBLE else View.GONE
                withdrawMoneyOption.visibility =
                    if (it.bonusDisbursementAvailable) View.VISIBLE else View.GONE

                // With the repay option hidden, step2Label is anchored under the withdraw option
                // so no gap is left where the repay option sat.
                if (repayLoanOption.visibility != View.VISIBLE) {
                    val constraints = ConstraintSet()
                    constraints.clone(view as ConstraintLayout)
                    constraints.connect(
                        R.id.step2Label,
                        ConstraintSet.TOP,
                        R.id.withdrawMoneyOption,
                        ConstraintSet.BOTTOM
                    )

                    constraints.applyTo(view as ConstraintLayout)
                }
            }
        }
    }

    /**
     * Order matters: showRepayLayout sets isRepayment before refreshSeekBar reads it for the cap
     * and minimum, and the texts are set last so they replace the label text the transition wrote.
     */
    private fun onRepayOptionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showRepayLayout()
        refreshSeekBar()
        setRepayTexts()
    }

    private fun onWithdrawOptionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showWithdrawLayout()
        refreshSeekBar()
        setWithdrawTexts()
    }

    private fun onSubmitClick(@Suppress("UNUSED_PARAMETER") clickedView: View) {
        view?.requestFocus()
        showConfirmDialog()
    }

    /**
     * The confirm text is a format string filled with the amount as typed and then rendered as
     * HTML. The dialog can't be cancelled by back or outside taps, only through its buttons.
     */
    private fun showConfirmDialog() {
        val message =
            getString(if (isRepayment) R.string.block_24h_repay else R.string.block_24h_withdraw)
        val amount = withdrawLayoutSeekBar.findViewById<EditText>(R.id.valueEditText).text.toString()
        val confirmationMessage = Html.fromHtml(String.format(message, amount))

        AlertDialog.Builder(requireContext(), R.style.RoundWhiteAlertDialog)
            .setMessage(confirmationMessage)
            .setTitle(getString(R.string.confirm))
            .setCancelable(false)
            .setPositiveButton(R.string.ok, ::onConfirmClick)
            .setNegativeButton(R.string.cancel, ::onCancelClick)
            .show()
    }

    /**
     * Dispatches on whichever mode is current when OK is tapped.
     */
    private fun onConfirmClick(dialog: DialogInterface, which: Int) {
        if (isRepayment) {
            submitRepayment()
        } else {
            submitWithdrawal()
        }
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun setRepayTexts() {
        submitButton?.text = getString(R.string.repay_loan)
        pickAmountLabel.text = getString(R.string.pick_an_amount_repay)
        withdrawLayoutSeekBar.findViewById<TextView>(R.id.amountHintLabel).text =
            getString(R.string.i_would_like_to_repay)
    }

    private fun setWithdrawTexts() {
        submitButton?.text = getString(R.string.withdraw_money)
        pickAmountLabel.text = getString(R.string.pick_an_amount_withdraw)
        withdrawLayoutSeekBar.findViewById<TextView>(R.id.amountHintLabel).text =
            getString(R.string.i_would_like_to_withdraw)
    }

    /**
     * Same as submitRepayment but calls collectBonus; its result arrives through bonusLiveData,
     * which closes this dialog.
     */
    private fun submitWithdrawal() {
        submitButton?.isEnabled = false
        val loanId = withdrawLayoutSeekBar.value
        viewModel.collectBonus(loanId)
    }

    /**
     * Begins a delayed transition before applying repayConstraints, so the return from the second
     * set to the starting layout is animated. Header, options and bottom text slide with TOP
     * gravity, slider and button with BOTTOM gravity, and info and label fade, all over 1500 ms
     * with a soft 0.5 overshoot.
     */
    private fun playResetAnimation() {
        TransitionSet()
            .addTransition(
                Slide(Gravity.TOP).addTarget(headerTitle).setDuration(1500)
                    .setStartDelay(500)
            )
            .addTransition(
                Slide(Gravity.TOP).addTarget(headerSubtitle).setDuration(1500)
                    .setStartDelay(500)
            )
            .addTransition(
                Slide(Gravity.TOP).addTarget(withdrawMoneyOption).setDuration(1500)
                    .setStartDelay(100)
            )
            .addTransition(
                Slide(Gravity.TOP).addTarget(repayLoanOption).setDuration(1500)
                    .setStartDelay(150)
            )
            .addTransition(
                Slide(Gravity.TOP).addTarget(bottomText).setDuration(1500)
                    .setStartDelay(500)
            )
            .addTransition(Fade().addTarget(infoText).setDuration(1500))
            .addTransition(Fade().addTarget(pickAmountLabel).setDuration(1500))
            .addTransition(
                Slide(Gravity.BOTTOM).addTarget(withdrawLayoutSeekBar).setDuration(1500)
            )
            .addTransition(Slide(Gravity.BOTTOM).addTarget(submitButton).setDuration(1500))
            .apply {
                setInterpolator(OvershootInterpolator(0.5f))
            }.also { slideUp -> TransitionManager.beginDelayedTransition(view as ViewGroup, slideUp) }

        // The amount label goes back to its neutral hint colour and generic text.
        pickAmountLabel.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.hint_color
            )
        )
        pickAmountLabel.text = getString(R.string.pick_an_amount)

        repayConstraints.applyTo(view as ConstraintLayout)

        setupFragmentKeyboardHiding()
    }

    /**
     * Forward counterpart: the delayed transition begins before withdrawConstraints is applied, so
     * the start state is captured first; in the other order the swap would jump with no animation.
     * Top elements slide for 3000 ms with small staggered delays, the lower block runs 1500 ms
     * from 375 ms, with a stronger 1.5 overshoot.
     */
    private fun playTransitionAnimation() {
        TransitionSet()
            .addTransition(Slide(Gravity.TOP).addTarget(headerTitle).setDuration(3000))
            .addTransition(
                Slide(Gravity.TOP).addTarget(headerSubtitle).setDuration(3000)
            )
            .addTransition(Slide(Gravity.TOP).addTarget(bottomText).setDuration(3000))
            .addTransition(
                Slide(Gravity.TOP).addTarget(withdrawMoneyOption).setDuration(3000)
                    .setStartDelay(100)
            )
            .addTransition(
                Slide(Gravity.TOP).addTarget(repayLoanOption).setDuration(3000)
                    .setStartDelay(300)
            )
            .addTransition(
                Fade().addTarget(infoText).setDuration(1500)
                    .setStartDelay(375)
            )
            .addTransition(
                Fade().addTarget(pickAmountLabel).setDuration(1500)
                    .setStartDelay(375)
            )
            .addTransition(
                Slide(Gravity.BOTTOM).addTarget(withdrawLayoutSeekBar).setDuration(1500)
                    .setStartDelay(375)
            )
            .addTransition(
                Slide(Gravity.BOTTOM).addTarget(submitButton)
                    .setDuration(1500)
                    .setStartDelay(375)
            )
            .apply {
                setInterpolator(OvershootInterpolator(1.5f))
            }
            .also { sequence ->
                TransitionManager.beginDelayedTransition(
                    view as ViewGroup,
                    sequence
                )
            }

        pickAmountLabel.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_text
            )
        )
        // The label gets the repay text for both options; the click handlers then overwrite it
        // through setRepayTexts or setWithdrawTexts.
        pickAmountLabel.text = getString(R.string.pick_an_amount_repay)

        withdrawConstraints.applyTo(view as ConstraintLayout)

        setupFragmentKeyboardHiding()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_referral_withdraw, container, false)
    }

    /**
     * setupViews runs before the posted clone so the saved starting layout includes its
     * adjustments; observeViewModel relies on viewLifecycleOwner, which exists from this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        view.post { showSecondSetLayout(view) }
        observeViewModel()
    }

    override fun onDestroyView() {
        // clear disposes the loan-history subscription but keeps the container usable, so a later
        // view can subscribe again.
        disposables.clear()
        super.onDestroyView()
    }
}
