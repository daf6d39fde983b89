/*
 * Shows the user's referral progress as a full-screen dialog, rendered from the referralResponse
 * and mgmSettings LiveData of ReferralsViewModel. On view creation it first wires the click
 * handlers and the horizontal levels list, then starts observing, then asks the view model to
 * fetch referrals. Each referral response sets whether the withdraw button is enabled and switches
 * between the current-level layout and the max-level layout. The first response also registers a
 * settings observer, which fills the level list and binds the withdraw click. Views are looked up
 * through ViewIds on every use rather than kept in fields.
 */
package com.solvonia.ke.microloans.loans.referral_program

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.solvonia.core.utils_android.base.BaseFullScreenDialog
import com.solvonia.ke.microloans.ViewIds
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.loans.invite.vm.InviteFriendViewModel
import com.solvonia.ke.microloans.loans.referral_program.vm.ReferralsViewModel
import com.solvonia.ke.microloans.utils.view.AmountFormatter2
import com.solvonia.ke.microloans.network.jsons.CollectStatus
import com.solvonia.ke.microloans.network.jsons.MgmSettings
import com.solvonia.ke.microloans.network.jsons.ReferralResponse
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.zenkafinance.microloans.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralFragment : BaseFullScreenDialog() {
    /**
     * Created once per fragment instance, so it can outlive a recreated view; setupLevels clears
     * it before adding items, which keeps repeated settings emissions from duplicating levels.
     */
    private val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()
    /**
     * Obtained with Koin's inject, while inviteFriendViewModel below uses Koin's viewModel
     * delegate.
     */
    private val viewModel: ReferralsViewModel by inject()
    private val inviteFriendViewModel: InviteFriendViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_referral_main, container, false)

    private val compositeDisposable = CompositeDisposable()

    /**
     * Handlers and the adapter are set up before observing, and observers exist before
     * fetchReferrals runs, so whatever the fetch posts is rendered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        observeData()
        refresh()
    }

    /**
     * Withdrawal needs at least one of loan repayment or bonus disbursement to be available, and a
     * frozen disbursement disables it in every case; for example, repayment available with
     * disbursement frozen leaves the button disabled.
     */
    private fun setupStatus(status: CollectStatus) {
        val btn = requireView().findViewById<Button>(ViewIds.withdrawMoneyButton)
        btn.isEnabled = (status.loanRepaymentAvailable || status.bonusDisbursementAvailable) && !status.bonusDisbursementFrozen
    }

    /**
     * Response levels start at 1 and adapter positions start at 0, so level 3 marks the item at
     * index 2 as current; a level of 0 or one past the last setting marks no item.
     */
    private fun setupLevels(settings: MgmSettings, response: ReferralResponse) {


        adapter.clear()
        val currentLevel = response.referralLevel.level
        settings.bonusLevels.forEachIndexed { index, bonusLevel ->
            adapter.add(LevelItem(bonusLevel, index, index == currentLevel - 1))
        }
    }

    /**
     * Shows the progress layout and collapses the details section, so each new response resets any
     * expanded details.
     */
    private fun showCurrentLevelStatus(response: ReferralResponse) {
        requireView().findViewById<TextView>(ViewIds.titleLabel).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.titleValue).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.logo).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).visibility = View.GONE
        requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.maxLevelRoot).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.titleLabel).text =
            getString(
                R.string.you_have_invited_3_placeholder,
                response.referralCount.toString(),
                AmountFormatter2.format(response.bonusReceived),
                response.referralPaidLoans.toString()
            )

        requireView().findViewById<TextView>(ViewIds.titleValue).text =
            getString(R.string.you_need_more_placeholder_to_jump, response.referralLevel.leftToNextLevel.toString())


        val currentLevel = response.referralLevel
        // If settings have not arrived yet, the seek bar keeps its old values; the return inside
        // let leaves the whole function when no setting matches the level.
        viewModel.mgmSettings.value?.let { settings ->
            val levelData = settings.bonusLevels.getOrNull(currentLevel.level - 1) ?: return
            val nextNeeded = currentLevel.leftToNextLevel

            // Progress is what has been reached within this level: with upper 10 and
            // leftToNextLevel 4 the bar shows 6 of 10.
            requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).max = levelData.upper
            requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).progress =
                requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).max - nextNeeded
            val pDrawable: LayerDrawable =
                requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).progressDrawable as LayerDrawable

            // Layer 1 of the progress drawable is tinted as the filled part; Color.parseColor
            // throws IllegalArgumentException for a colour string it cannot parse.
            val progress = pDrawable.getDrawable(1)
            progress.setColorFilter(Color.parseColor(levelData.colour), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Hides every progress and details view and shows only the crown section with its fixed
     * message.
     */
    private fun showMaxLevel(response: ReferralResponse) {
        requireView().findViewById<TextView>(ViewIds.titleLabel).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.titleValue).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.logo).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).visibility = View.GONE
        requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.maxLevelRoot).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.titleLabelCrown).text =
            getString(R.string.it_s_official_you_are_the_king_of_referrals_placeholder)

    }

    private fun observeData() {
        viewModel.referralResponse.observe(viewLifecycleOwner, Observer { response ->

            setupStatus(response.collectStatus)

            // Max level and current level are mutually exclusive layouts, and each call sets every
            // shared view's visibility, so switching either way leaves no stale views.
            if (response.referralLevel.allLevelCompleted) {
                showMaxLevel(response)
            } else {
                showCurrentLevelStatus(response)
            }

            // Subscribe to the settings only once, on the first referral response
            if (!viewModel.mgmSettings.hasObservers()) {
                // This lambda captures the response from the first emission, so setupLevels marks
                // the current level from that response even when settings emit again later. The
                // withdraw click instead reads referralResponse.value at click time.
                viewModel.mgmSettings.observe(viewLifecycleOwner, Observer { settings ->
                    setupLevels(settings, response)
                    requireView().findViewById<Button>(ViewIds.withdrawMoneyButton)
                        .setOnClickListener {
                            // The response passed here can be null if the LiveData has no value.
                            WithdrawReferralMoneyFragment.show(
                                childFragmentManager,
                                viewModel.referralResponse.value,
                                settings.outstandingAmountThreshold,
                                settings.repaymentBonusOutstandingAmountThreshold
                            )
                        }
                })
            }
        })
    }

    /**
     * The seek bar is disabled so it only displays progress and cannot be dragged;
     * LinkMovementMethod makes links in the policy text clickable.
     */
    private fun setupUi() {
        requireView().findViewById<TextView>(ViewIds.policyLink).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).isEnabled = false

        requireView().findViewById<AppToolbar>(ViewIds.toolbar).apply {
            setOnBackClickListener {
                dialog?.dismiss()
            }

            setOnRightTitleClickListener {
                // Passes the current response, which is null if no fetch has delivered yet.
                ReferralHistoryFragment.show(childFragmentManager, viewModel.referralResponse.value)
            }
        }

        requireView().findViewById<Button>(ViewIds.inviteMoreFriendsButton).setOnClickListener {
            inviteFriendViewModel.invite(activity)
        }

        requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).setOnClickListener {
            // Starting a delayed transition on the root view animates the visibility changes that
            // follow. The see and hide handlers mirror each other, so exactly one of the details
            // section and the see button is shown.
            TransitionManager.beginDelayedTransition(view as ViewGroup)
            requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).isEnabled = true
            requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).isEnabled = false
        }

        requireView().findViewById<TextView>(ViewIds.hideDetailsBtn).setOnClickListener {
            TransitionManager.beginDelayedTransition(view as ViewGroup)
            requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).isEnabled = false
            requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).isEnabled = true
            requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).visibility = View.VISIBLE

        }

        // Levels scroll horizontally, in setting order, through the shared adapter.
        requireView().findViewById<RecyclerView>(ViewIds.levelsRecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.levelsRecyclerView).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Can be called again at any time; each new response re-renders through the observer set up in
     * observeData.
     */
    fun refresh() {
        viewModel.fetchReferrals()
    }

    companion object {
        /**
         * Shows a new instance under a fixed tag on the given manager.
         */
        fun show(fragmentManager: FragmentManager) {
            ReferralFragment().show(fragmentManager, "ReferralFragment")
        }
    }

}
