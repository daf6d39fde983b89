/*
 * Presents a full-screen dialog in which the user either withdraws a referral bonus or applies it
 * as a repayment on an active loan. Step one shows the two options. Choosing one animates the
 * layout into step two by applying a second ConstraintSet, where a seek bar picks the amount. The
 * amount is bounded below by a minimum from the arguments, and above by the bonus balance, or for
 * repayment by the smaller of the balance and the loan's outstanding total. The action button
 * opens a confirmation dialog, then disables itself and hands the amount to the view model;
 * LiveData results dismiss the dialog and refresh the parent on success, show an error on failure,
 * and re-enable the button when the request finishes. The active loan arrives asynchronously
 * through RxJava, and its arrival re-runs the seek bar setup.
 */
package com.solvonia.ke.microloans.loans.referral_program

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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.solvonia.core.utils_android.base.BaseFullScreenDialog
import com.solvonia.ke.microloans.customviews.AppSeekBar
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.error.ErrorHandler
import com.solvonia.ke.microloans.loans.referral_program.vm.WithdrawRepayMoneyViewModel
import com.solvonia.ke.microloans.model.SeekBarConfig
import com.solvonia.ke.microloans.network.jsons.CollectStatus
import com.solvonia.ke.microloans.network.jsons.ReferralResponse
import com.solvonia.ke.microloans.utils.extensions.AskForLoanNavigation
import com.solvonia.ke.microloans.utils.extensions.formatKES
import com.zenkafinance.microloans.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Must be shown as a child of a ReferralFragment, because a successful collection casts
 * parentFragment to that type; show() in the companion builds the argument bundle that the getters
 * below read.
 */
class WithdrawReferralMoneyFragment : BaseFullScreenDialog() {
    private val viewModel: WithdrawRepayMoneyViewModel by viewModel()
    private val errorHandler: ErrorHandler by inject()
    /**
     * Chooses which minimum, maximum, confirmation text and view-model call apply; each of those
     * reads it at the moment it runs, not when the dialog opened.
     */
    private var isRepayment: Boolean = false
    /**
     * Guards against adding a second TextWatcher, since setupSeekbar runs during setup, on every
     * option tap and again when the loan arrives.
     */
    private var isTextListenerSetUp: Boolean = false
    /**
     * Snapshot of the step-one layout, cloned from the live view after the first layout pass;
     * secondConstraintSet is cloned from a separate layout resource. Each animation switches steps
     * by applying one of the two sets to the root ConstraintLayout.
     */
    private val firstConstraintSet = ConstraintSet()
    private val secondConstraintSet = ConstraintSet()
    /**
     * Drives the toolbar back button: on step two it returns to step one, and on step one it
     * dismisses the dialog.
     */
    private var isOnFirstStep = true
    /**
     * Holds the active-loan subscription so onDestroyView can clear it.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Null until the active loan is loaded, and it stays null if loading fails; while it is null
     * the repayment cap falls back to 0.
     */
    private var totalOutstanding: Int? = null

    /**
     * Bundle.getInt already returns 0 for a missing key, so the elvis only covers absent
     * arguments.
     */
    private val minimumRepaymentAmount
        get() = arguments?.getInt("minimumRepayReferral") ?: 0

    private val minimumWithdrawAmount: Int
        get() = arguments?.getInt("minimumWithdrawReferral") ?: 0

    /**
     * Re-evaluated on every access, so it follows isRepayment as the user switches options.
     */
    private val minimumSeekbarValue: Int
        get() = if (isRepayment) minimumRepaymentAmount else minimumWithdrawAmount

    private val referralResponse: ReferralResponse?
        get() = arguments?.getParcelable("referralKey")

    companion object {
        // Packs the response and both minimums under the same keys the getters read, then shows
        // the dialog through the given manager.
        fun show(
            fragmentManager: FragmentManager,
            referralResponse: ReferralResponse?, minimumWithdrawAmount: Int, minimumRepaymentAmount: Int
        ) {
            val fragment = WithdrawReferralMoneyFragment()
            fragment.arguments = bundleOf(
                "referralKey" to referralResponse,
                "minimumWithdrawReferral" to minimumWithdrawAmount,
                "minimumRepayReferral" to minimumRepaymentAmount
            )
            fragment.show(fragmentManager, "WithdrawMoneyFragment")
        }
    }

    /**
     * Sets the repayment flags and plays the step-two animation whatever selected is; selected
     * only picks between the highlighted styling (filled background, white text, checkmark) and
     * the idle styling. The back handler calls it with false to restore the idle look.
     */
    private fun setRepaySelected(selected: Boolean = true) {
        isRepayment = true
        isOnFirstStep = false
        animateToSecondStep()
        if (selected) {
            // Here the back arrow is set on the toolbar's backButton image directly, while the
            // withdraw path uses setBackButtonResource instead.
            requireView().findViewById<AppToolbar>(R.id.toolbar).findViewById<ImageView>(R.id.backButton)
                .setImageResource(R.drawable.back_arrow)
            requireView().findViewById<LinearLayout>(R.id.repayLoanOption)
                .background = getDrawable(
                requireContext(),
                R.drawable.purple_round_6
            )
            requireView().findViewById<AppCompatImageView>(R.id.repayIcon)
                .setColorFilter(getColor(requireContext(), R.color.white_100))
            requireView().findViewById<TextView>(R.id.repayMoneyLabel)
                .setTextColor(getColor(requireContext(), R.color.white_100))
            requireView().findViewById<TextView>(R.id.repayMoneyLabel2)
                .setTextColor(getColor(requireContext(), R.color.white_100))
            requireView().findViewById<TextView>(R.id.repayMoneyStatus)
                .setTextColor(getColor(requireContext(), R.color.purple_dark_main_pressed))
            requireView().findViewById<TextView>(R.id.repayMoneyStatus).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.repayCheckmarkImage).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.repayLoanOption)
                .background = getDrawable(
                requireContext(),
                R.drawable.purple_round_6_frame
            )
            requireView().findViewById<AppCompatImageView>(R.id.repayIcon)
                .setColorFilter(getColor(requireContext(), R.color.hint_color))
            requireView().findViewById<TextView>(R.id.repayMoneyLabel)
                .setTextColor(getColor(requireContext(), R.color.dark))
            requireView().findViewById<TextView>(R.id.repayMoneyLabel2)
                .setTextColor(getColor(requireContext(), R.color.hint_color))
            requireView().findViewById<TextView>(R.id.repayMoneyStatus)
                .setTextColor(getColor(requireContext(), R.color.purple_dark_main_textBtn))
            requireView().findViewById<TextView>(R.id.repayMoneyStatus).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.repayCheckmarkImage).visibility = View.INVISIBLE
        }
    }

    /**
     * toInt() throws NumberFormatException on empty or non-numeric text, and the only caller
     * catches it. Both check the minimum; withdrawal caps at the balance, repayment also at the loan.
     * For example, with a minimum of 100 and a balance of 500, 50 and 600 disable the button and
     * 300 enables it.
     */
    private fun repayWithdrawButtonEnabled(bonusBalance: Int): Boolean {
        val selectedValue = requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar)
            .findViewById<EditText>(R.id.valueEditText).text.toString().toInt()
        // If totalOutstanding is still null, the repayment cap is coerced to 0. With a minimum of
        // 100 and a balance of 500, every value then leaves the button disabled until the loan
        // loads.
        return if (isRepayment) selectedValue >= minimumSeekbarValue &&
            selectedValue <= bonusBalance.coerceAtMost(totalOutstanding ?: 0)
        else selectedValue >= minimumSeekbarValue && selectedValue <= bonusBalance
    }

    /**
     * Mirror of setRepaySelected for the withdraw option, clearing isRepayment instead of setting
     * it.
     */
    private fun setWithdrawSelected(selected: Boolean = true) {
        isRepayment = false
        isOnFirstStep = false
        animateToSecondStep()
        if (selected) {
            requireView().findViewById<AppToolbar>(R.id.toolbar)
                .setBackButtonResource(R.drawable.back_arrow)
            requireView().findViewById<LinearLayout>(R.id.withdrawMoneyOption)
                .background = getDrawable(
                requireContext(),
                R.drawable.purple_round_6
            )
            requireView().findViewById<AppCompatImageView>(R.id.withdrawIcon)
                .setColorFilter(getColor(requireContext(), R.color.white_100))
            requireView().findViewById<TextView>(R.id.withdrawMoneyLabel)
                .setTextColor(getColor(requireContext(), R.color.white_100))
            requireView().findViewById<TextView>(R.id.withdrawMoneyLabel2)
                .setTextColor(getColor(requireContext(), R.color.white_100))
            requireView().findViewById<TextView>(R.id.withdrawMoneyStatus)
                .setTextColor(getColor(requireContext(), R.color.purple_dark_main_pressed))
            requireView().findViewById<TextView>(R.id.withdrawMoneyStatus).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.withdrawCheckmarkImage).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.withdrawMoneyOption)
                .background = getDrawable(
                requireContext(),
                R.drawable.purple_round_6_frame
            )
            requireView().findViewById<AppCompatImageView>(R.id.withdrawIcon)
                .setColorFilter(getColor(requireContext(), R.color.hint_color))
            requireView().findViewById<TextView>(R.id.withdrawMoneyLabel)
                .setTextColor(getColor(requireContext(), R.color.dark))
            requireView().findViewById<TextView>(R.id.withdrawMoneyLabel2)
                .setTextColor(getColor(requireContext(), R.color.hint_color))
            requireView().findViewById<TextView>(R.id.withdrawMoneyStatus)
                .setTextColor(getColor(requireContext(), R.color.purple_dark_main_textBtn))
            requireView().findViewById<TextView>(R.id.withdrawMoneyStatus).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.withdrawCheckmarkImage).visibility = View.INVISIBLE
        }
    }

    /**
     * Reverses animateToSecondStep: the step-one headers and option cards slide in from the top
     * with staggered start delays, the step-two labels fade, and the seek bar and button slide
     * toward the bottom, all with a mild overshoot. beginDelayedTransition must run before the
     * constraint set is applied, or the layout jumps without animating.
     */
    private fun animateToFirstStep() {
        val transitionSet = TransitionSet()
        val stepLabel = Slide(Gravity.TOP)
        stepLabel.addTarget(requireView().findViewById<TextView>(R.id.stepLabel))
        stepLabel.duration = 1500
        stepLabel.startDelay = 500
        transitionSet.addTransition(stepLabel)
        val pickOneLabel = Slide(Gravity.TOP)
        pickOneLabel.addTarget(requireView().findViewById<TextView>(R.id.pickOneLabel))
        pickOneLabel.duration = 1500
        pickOneLabel.startDelay = 500
        transitionSet.addTransition(pickOneLabel)
        val withdrawMoneyOption = Slide(Gravity.TOP)
        withdrawMoneyOption.addTarget(requireView().findViewById<LinearLayout>(R.id.withdrawMoneyOption))
        withdrawMoneyOption.duration = 1500
        withdrawMoneyOption.startDelay = 100
        transitionSet.addTransition(withdrawMoneyOption)
        val repayMoneyOption = Slide(Gravity.TOP)
        repayMoneyOption.addTarget(requireView().findViewById<LinearLayout>(R.id.repayLoanOption))
        repayMoneyOption.duration = 1500
        repayMoneyOption.startDelay = 150
        transitionSet.addTransition(repayMoneyOption)
        val stepLabelDescription = Slide(Gravity.TOP)
        stepLabelDescription.addTarget(requireView().findViewById<TextView>(R.id.stepLabelDescription))
        stepLabelDescription.duration = 1500
        stepLabelDescription.startDelay = 500
        transitionSet.addTransition(stepLabelDescription)

        val step2Label = Fade()
        step2Label.addTarget(requireView().findViewById<TextView>(R.id.step2Label))
        step2Label.duration = 1500
        transitionSet.addTransition(step2Label)

        val step2LabelDescription = Fade()
        step2LabelDescription.addTarget(requireView().findViewById<TextView>(R.id.step2LabelDescription))
        step2LabelDescription.duration = 1500
        transitionSet.addTransition(step2LabelDescription)

        val withdrawLayoutSeekBar = Slide(Gravity.BOTTOM)
        withdrawLayoutSeekBar.addTarget(requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar))
        withdrawLayoutSeekBar.duration = 1500
        transitionSet.addTransition(withdrawLayoutSeekBar)
        val repayWithdrawButton = Slide(Gravity.BOTTOM)
        repayWithdrawButton.addTarget(requireView().findViewById<Button>(R.id.repayWithdrawButton))
        repayWithdrawButton.duration = 1500
        transitionSet.addTransition(repayWithdrawButton)

        transitionSet.interpolator = OvershootInterpolator(0.5f)
        TransitionManager.beginDelayedTransition(view as ViewGroup, transitionSet)
        // Restores the step-two description to its idle colour and generic prompt while it is
        // hidden.
        requireView().findViewById<TextView>(R.id.step2LabelDescription).setTextColor(getColor(requireContext(), R.color.hint_color))
        requireView().findViewById<TextView>(R.id.step2LabelDescription).text = getString(R.string.pick_an_amount)
        firstConstraintSet.applyTo(view as ConstraintLayout)
        // Hides any keyboard the amount field may have opened.
        AskForLoanNavigation.hideKeyboard(this)
    }

    /**
     * Uses longer 3000 ms slides and a stronger 1.5 overshoot for the step-one views, while the
     * step-two views start 375 ms late so they appear as the first ones leave.
     */
    private fun animateToSecondStep() {
        val transitionSet = TransitionSet()
        val stepLabel = Slide(Gravity.TOP)
        stepLabel.addTarget(requireView().findViewById<TextView>(R.id.stepLabel))
        stepLabel.duration = 3000
        transitionSet.addTransition(stepLabel)
        val pickOneLabel = Slide(Gravity.TOP)
        pickOneLabel.addTarget(requireView().findViewById<TextView>(R.id.pickOneLabel))
        pickOneLabel.duration = 3000
        transitionSet.addTransition(pickOneLabel)
        val stepLabelDescription = Slide(Gravity.TOP)
        stepLabelDescription.addTarget(requireView().findViewById<TextView>(R.id.stepLabelDescription))
        stepLabelDescription.duration = 3000
        transitionSet.addTransition(stepLabelDescription)
        val withdrawLayout = Slide(Gravity.TOP)
        withdrawLayout.addTarget(requireView().findViewById<LinearLayout>(R.id.withdrawMoneyOption))
        withdrawLayout.duration = 3000
        withdrawLayout.startDelay = 100
        transitionSet.addTransition(withdrawLayout)
        val repayLayout = Slide(Gravity.TOP)
        repayLayout.addTarget(requireView().findViewById<LinearLayout>(R.id.repayLoanOption))
        repayLayout.duration = 3000
        repayLayout.startDelay = 300
        transitionSet.addTransition(repayLayout)

        val step2Label = Fade()
        step2Label.addTarget(requireView().findViewById<TextView>(R.id.step2Label))
        step2Label.duration = 1500
        step2Label.startDelay = 375
        transitionSet.addTransition(step2Label)

        val step2LabelDescription = Fade()
        step2LabelDescription.addTarget(requireView().findViewById<TextView>(R.id.step2LabelDescription))
        step2LabelDescription.duration = 1500
        step2LabelDescription.startDelay = 375
        transitionSet.addTransition(step2LabelDescription)

        val withdrawLayoutSeekBar = Slide(Gravity.BOTTOM)
        withdrawLayoutSeekBar.addTarget(requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar))
        withdrawLayoutSeekBar.duration = 1500
        withdrawLayoutSeekBar.startDelay = 375
        transitionSet.addTransition(withdrawLayoutSeekBar)
        val repayWithdrawButton = Slide(Gravity.BOTTOM)
        repayWithdrawButton.addTarget(requireView().findViewById<Button>(R.id.repayWithdrawButton))
        repayWithdrawButton.duration = 1500
        repayWithdrawButton.startDelay = 375
        transitionSet.addTransition(repayWithdrawButton)

        transitionSet.interpolator = OvershootInterpolator(1.5f)
        TransitionManager.beginDelayedTransition(view as ViewGroup, transitionSet)
        requireView().findViewById<TextView>(R.id.step2LabelDescription).setTextColor(getColor(requireContext(), R.color.dark_text))
        // This always sets the repay prompt; the option click handlers then call showRepayment or
        // showWithdrawal, which set the final text.
        requireView().findViewById<TextView>(R.id.step2LabelDescription).text = getString(R.string.pick_an_amount_repay)
        secondConstraintSet.applyTo(view as ConstraintLayout)
        AskForLoanNavigation.hideKeyboard(this)
    }

    private fun observeViewModel() {
        // The loan is fetched on the io scheduler and delivered on the main thread, because
        // setupSeekbar touches views. Errors are only logged, which leaves totalOutstanding null.
        compositeDisposable += viewModel
            .provideActiveLoan()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::e) { loan ->
                totalOutstanding =
                    loan.totalOutstanding().toInt()
                // Re-runs the setup so the repayment maximum now uses the smaller of bonus and
                // outstanding; for example, a bonus of 500 and an outstanding total of 300 give a
                // maximum of 300.
                setupSeekbar()
            }

        // The cast throws if the parent fragment is missing or is not a ReferralFragment.
        viewModel.collectionSuccess().observe(viewLifecycleOwner, Observer {
            dialog?.dismiss()
            (parentFragment as ReferralFragment).refresh()
        })

        viewModel.collectionError().observe(viewLifecycleOwner, Observer {
            errorHandler.showError(requireContext())
        })

        // Pairs with the disabling in repayWithBonus and withdrawBonus, so the button stays off
        // while a request is in flight and cannot submit twice.
        viewModel.requestFinished().observe(viewLifecycleOwner, Observer {
            view?.findViewById<Button>(R.id.repayWithdrawButton)?.isEnabled = true
        })
    }

    /**
     * Runs from the confirmation dialog's positive button; the amount sent is the seek bar's
     * selectedValue.
     */
    private fun repayWithBonus() {
        view?.findViewById<Button>(R.id.repayWithdrawButton)?.isEnabled = false
        viewModel.repayLoan(requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar).selectedValue())
    }

    /**
     * Does nothing when the arguments hold no referral response. Each call rebuilds the seek bar
     * with the current minimum and maximum and starts it at the maximum, so it must run after any
     * change to isRepayment or totalOutstanding.
     */
    private fun setupSeekbar() {
        referralResponse?.let { response ->

            if (!isTextListenerSetUp) {
                // The watcher re-validates the typed amount after every edit. It captures the
                // balance from the first call's response but reads isRepayment and
                // totalOutstanding at the time of each edit.
                requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar)
                    .findViewById<EditText>(R.id.valueEditText).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(editable: Editable?) {
                            try {
                                view?.findViewById<Button>(R.id.repayWithdrawButton)
                                    ?.isEnabled = repayWithdrawButtonEnabled(response.bonusBalance.toInt())
                            } catch (e: NumberFormatException) {
                                Timber.e(e)
                                view?.findViewById<Button>(R.id.repayWithdrawButton)?.isEnabled = false
                            }
                        }

                        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
            }

            isTextListenerSetUp = true

            // The withdrawal maximum is the whole bonus, while the repayment maximum is the bonus
            // capped at the outstanding amount. For example, 500 and 300 give 300, and the result
            // is 0 while the loan is unknown.
            val maxSliderPosition = if (isRepayment) {
                response.bonusBalance.toInt().coerceAtMost(totalOutstanding ?: 0)
            } else response.bonusBalance.toInt()

            requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar)
                .setup(
                    SeekBarConfig(
                        max = maxSliderPosition,
                        min = minimumSeekbarValue,
                        step = 1,
                        showInfoText = true
                    ),
                    maxSliderPosition
                )
        }
    }

    /**
     * Wires up the toolbar, both option cards and the action button, fills in the balance label,
     * and hides any option the collect status does not allow.
     */
    private fun setupUi() {
        requireView().findViewById<AppToolbar>(R.id.toolbar)
            .setOnBackClickListener {
                // The deselect calls below each replay the step-two animation synchronously.
                // Posting animateToFirstStep to the main looper makes it run after them, so the
                // step-one constraint set is the one left applied.
                if (!isOnFirstStep) {
                    Handler(Looper.getMainLooper()).post {
                        animateToFirstStep()
                    }
                    requireView().findViewById<AppToolbar>(R.id.toolbar)
                        .setBackButtonResource(R.drawable.close_icon_no_bg)
                    setWithdrawSelected(false)
                    setRepaySelected(false)
                    // Set last because both deselect calls have just set it to false.
                    isOnFirstStep = true
                } else dialog?.dismiss()
            }
        // Order matters here. The flag change must come before setupSeekbar, which reads
        // isRepayment for the bounds, and showRepayment must follow the animation, which
        // overwrites the step-two text.
        requireView().findViewById<LinearLayout>(R.id.repayLoanOption).setOnClickListener {
            setRepaySelected()
            setupSeekbar()
            showRepayment()
        }
        requireView().findViewById<LinearLayout>(R.id.withdrawMoneyOption).setOnClickListener {
            setWithdrawSelected()
            setupSeekbar()
            showWithdrawal()
        }
        // Shows the bonus balance, formatted by formatKES, inside the bold amount string.
        requireView().findViewById<TextView>(R.id.kshValueLabel).text =
            getString(R.string.ksh_amount_bold_amount, referralResponse?.bonusBalance?.formatKES())
        // This first call runs with isRepayment false, so the seek bar starts with withdrawal
        // bounds.
        setupSeekbar()
        view?.findViewById<Button>(R.id.repayWithdrawButton)
            ?.setOnClickListener {
                view?.requestFocus()
                showConfirmationDialog()
            }
        val collectStatus: CollectStatus? = referralResponse?.collectStatus
        // With no collect status, both options keep their visibility from the layout.
        collectStatus?.let {
            requireView().findViewById<LinearLayout>(R.id.repayLoanOption).isVisible =
                it.loanRepaymentAvailable
            requireView().findViewById<LinearLayout>(R.id.withdrawMoneyOption).isVisible =
                it.bonusDisbursementAvailable
            // Without the repay option, step 2 is anchored directly below the withdraw option
            if (!requireView().findViewById<LinearLayout>(R.id.repayLoanOption).isVisible) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(view as ConstraintLayout)
                constraintSet.connect(
                    R.id.step2Label,
                    ConstraintSet.TOP,
                    R.id.withdrawMoneyOption,
                    ConstraintSet.BOTTOM
                )
                constraintSet.applyTo(view as ConstraintLayout)
            }
        }
    }

    /**
     * Inserts the typed text into a repay- or withdraw-specific message and renders it as HTML.
     * setCancelable(false) blocks dismissal by back press or outside touch, so the user must press
     * OK or Cancel.
     */
    private fun showConfirmationDialog() {
        val baseMessage = if (isRepayment) R.string.block_24h_repay else R.string.block_24h_withdraw
        val alertMessage = String.format(getString(baseMessage), requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar).findViewById<EditText>(R.id.valueEditText).text.toString())
        val styledAlertBody = Html.fromHtml(alertMessage)

        AlertDialog.Builder(requireContext(), R.style.RoundWhiteAlertDialog)?.run {
            setMessage(styledAlertBody)
            setTitle(getString(R.string.confirm))
            setCancelable(false)

            // isRepayment is read when OK is pressed, not when the dialog opened.
            setPositiveButton(R.string.ok) { dialog, which ->
                if (isRepayment) repayWithBonus() else withdrawBonus()
            }
            setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        }?.show()
    }

    /**
     * Sets the button, the step-two description and the seek bar title to repayment wording; it
     * runs after setRepaySelected, so the animation's text change does not overwrite it.
     */
    private fun showRepayment() {
        view?.findViewById<Button>(R.id.repayWithdrawButton)?.text = getString(R.string.repay_loan)
        requireView().findViewById<TextView>(R.id.step2LabelDescription).text = getString(R.string.pick_an_amount_repay)
        requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar).findViewById<TextView>(R.id.titleText).text =
            getString(R.string.i_would_like_to_repay)
    }

    private fun showWithdrawal() {
        view?.findViewById<Button>(R.id.repayWithdrawButton)?.text = getString(R.string.withdraw_money)
        requireView().findViewById<TextView>(R.id.step2LabelDescription).text = getString(R.string.pick_an_amount_withdraw)
        requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar).findViewById<TextView>(R.id.titleText).text =
            getString(R.string.i_would_like_to_withdraw)
    }

    /**
     * Disables the button before submitting; the view model's requestFinished re-enables it.
     */
    private fun withdrawBonus() {
        view?.findViewById<Button>(R.id.repayWithdrawButton)?.isEnabled = false
        viewModel.withdrawMoney(requireView().findViewById<AppSeekBar>(R.id.withdrawLayoutSeekBar).selectedValue())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_referral_withdraw,
            container,
            false
        )
    }

    /**
     * Clearing before super stops a late loan emission from running setupSeekbar against a
     * destroyed view. Unlike dispose, clear leaves the container usable if the view is recreated.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        // Posting defers the clone until after layout, so the step-one snapshot includes the
        // visibility and constraint changes made by setupUi.
        view.post {
            firstConstraintSet.clone(view as ConstraintLayout)
            secondConstraintSet.clone(context, R.layout.fragment_referral_withdraw_second_set)
        }
        // The LiveData observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        observeViewModel()
    }
}
