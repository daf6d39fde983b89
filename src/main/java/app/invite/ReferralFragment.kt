/*
 * Shows the user's referral progress in a dialog and lets them invite friends, view their history
 * and withdraw bonus money. onViewCreated wires the static views, then starts observing
 * ReferralViewModel.referralData, then asks for a load. Each referral result sets the withdraw
 * button, then switches between the in-progress layout and the max-level layout. The first result
 * also subscribes to mgmSettingsData, which fills the horizontal bonus-level list and binds the
 * withdraw button. The progress bar reads the settings through mgmSettingsData.value, so it is
 * drawn only if settings arrived before the referral result.
 */
package app.invite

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.endpoints.ViewIds
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.network.jsons.CollectStatus
import com.solvonia.ke.microloans.network.jsons.MgmSettings
import com.solvonia.ke.microloans.network.jsons.ReferralResponse
import com.zenkafinance.microloans.R
import app.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import rewards.ReferralViewModel
import app.ui.tracking.formatFloatWithGrouping
import androidx.transition.TransitionManager as ProgressHelper
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class ReferralFragment : BaseDialogFragment() {

    companion object {

        /**
         * Shows the dialog under the tag "ReferralFragment".
         */
        fun show(fragmentManager: FragmentManager) {
            ReferralFragment().show(fragmentManager, "ReferralFragment")
        }
    }

    /**
     * Holds one BonusLevelItem per configured bonus level. It is filled by populateBonusLevels and
     * attached to the horizontal list in setupViews.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    private val mgmViewModel: ReferralViewModel by viewModel()

    private val referralViewModel: MainViewModel by viewModel()

    private val listenerHolder = io.reactivex.disposables.CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_referral_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are wired before the observers are attached, and the observers before the load
        // starts, so results always land on a configured layout.
        setupViews()
        observeResponse()
        refresh()
    }

    /**
     * Each call starts a new load. Results reach the screen only through the referralData observer
     * in observeResponse.
     */
    fun refresh() {
        mgmViewModel.loadReferralData()
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(ViewIds.linksLabel).movementMethod = LinkMovementMethod.getInstance()

        // Disabling the seek bar turns it into a read-only progress indicator that the user cannot
        // drag.
        requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).isEnabled = false

        requireView().findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener {
            dialog?.dismiss()
        }

        requireView().findViewById<AppToolbar>(ViewIds.toolbar).setOnRightTitleClickListener {
            // The history dialog gets whatever referralData holds at tap time, which is null until
            // the first load has finished.
            ReferralHistoryFragment.show(childFragmentManager, mgmViewModel.referralData.value)
        }

        requireView().findViewById<Button>(ViewIds.inviteBtn).setOnClickListener {
            referralViewModel.inviteFriends(activity)
        }

        requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).setOnClickListener {
            // beginDelayedTransition animates the visibility changes made next in the same frame.
            // The root view must be a ViewGroup for the cast to succeed.
            ProgressHelper.beginDelayedTransition(requireView() as ViewGroup)

            requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).isEnabled = true

            // The details panel and the see-details button are shown one at a time. The hide
            // handler below reverses both views.
            requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).isEnabled = false
        }

        requireView().findViewById<TextView>(ViewIds.hideDetailsBtn).setOnClickListener {
            ProgressHelper.beginDelayedTransition(requireView() as ViewGroup)

            requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).isEnabled = false

            requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).isEnabled = true
            requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).visibility = View.VISIBLE
        }

        requireView().findViewById<RecyclerView>(ViewIds.bonusLevelsList).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.bonusLevelsList).adapter = adapter
    }

    private fun observeResponse() {
        // Every emission redraws the button state and the layout, so a repeated refresh updates
        // the screen in place.
        mgmViewModel.referralData.observe(viewLifecycleOwner) { response ->
            updateButtonState(response.collectStatus)

            if (response.referralLevel.allLevelCompleted) {
                showMaxLevelState(response)
            } else {
                showInvitedState(response)
            }

            // Subscribe to the settings only once
            if (!mgmViewModel.mgmSettingsData.hasActiveObservers()) {
                // Until settings emit, the withdraw button has no click listener, even if
                // updateButtonState has enabled it.
                mgmViewModel.mgmSettingsData.observe(viewLifecycleOwner) { settings ->
                    populateBonusLevels(settings, response)

                    // The withdraw dialog reads the latest referral value at tap time and takes
                    // both thresholds from the settings that registered this listener.
                    requireView().findViewById<Button>(ViewIds.withdrawBtn).setOnClickListener {
                        WithdrawMoneyFragment.show(
                            childFragmentManager,
                            mgmViewModel.referralData.value,
                            settings.outstandingAmountThreshold,
                            settings.repaymentBonusOutstandingAmountThreshold
                        )
                    }
                }
            }
        }
    }

    private fun updateButtonState(collectStatus: CollectStatus) {
        // Either kind of payout being available enables the button, but a freeze always wins. For
        // example, loanRepaymentAvailable true with bonusDisbursementFrozen true gives a disabled
        // button.
        requireView().findViewById<Button>(ViewIds.withdrawBtn).isEnabled = (
                collectStatus.loanRepaymentAvailable
                        ||
                        collectStatus.bonusDisbursementAvailable
                ) && !collectStatus.bonusDisbursementFrozen
    }

    private fun populateBonusLevels(settings: MgmSettings, response: ReferralResponse) {
        // Clearing first keeps a repeated settings emission from appending duplicate items.
        adapter.clear()
        val currentLevel = response.referralLevel.level

        settings.bonusLevels.withIndex().forEach {
            // The third argument marks the entry for the current 1-based level. Level 2 marks
            // index 1, and level 0 marks none.
            adapter.add(BonusLevelItem(it.value, it.index, it.index == currentLevel - 1))
        }
    }

    private fun showInvitedState(
        response: ReferralResponse
    ) {
        // Every view is set explicitly because a later emission may arrive after the max-level
        // layout hid these views. The details panel is collapsed again each time.
        requireView().findViewById<TextView>(ViewIds.titleLabel).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.titleValue).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.logo).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).visibility = View.GONE
        requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.maxLevelRoot).visibility = View.GONE

        // Fills three placeholders in order: the referral count, the bonus received formatted with
        // grouping, and the number of paid referral loans.
        requireView().findViewById<TextView>(ViewIds.titleLabel).text = getString(
            R.string.you_have_invited_3_placeholder,
            response.referralCount.toString(),
            formatFloatWithGrouping(response.bonusReceived),
            response.referralPaidLoans.toString()
        )

        requireView().findViewById<TextView>(ViewIds.titleValue).text = getString(
            R.string.you_need_more_placeholder_to_jump,
            response.referralLevel.leftToNextLevel.toString()
        )

        response.referralLevel.let { level ->
            mgmViewModel.mgmSettingsData.value?.let {
                // Levels are 1-based and bonusLevels is 0-based, so level 1 reads entry 0. Level 0
                // (no level reached yet) has no entry and leaves the bar as it is.
                val levelSettings = it.bonusLevels.getOrNull(level.level - 1) ?: return

                // The bar's maximum is the level's upper bound, and progress counts back from it.
                // With upper 10 and leftToNextLevel 3, progress is 7. Layer 1 of the progress
                // drawable is tinted with the level colour. Color.parseColor throws
                // IllegalArgumentException on a colour string it cannot parse.
                requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).apply {
                    max = levelSettings.upper
                    progress = max - level.leftToNextLevel
                    (progressDrawable as LayerDrawable).getDrawable(1).setColorFilter(
                        Color.parseColor(levelSettings.colour),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        }
    }

    /**
     * Hides every in-progress view, including the details panel and the progress bar, and shows
     * only the max-level block. Once every level is completed, no progress or next-level text is
     * shown.
     */
    private fun showMaxLevelState(response: ReferralResponse) {
        requireView().findViewById<TextView>(ViewIds.titleLabel).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.titleValue).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.logo).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.detailsRoot).visibility = View.GONE
        requireView().findViewById<SeekBar>(ViewIds.progressSeekBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.seeDetailsBtn).visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(ViewIds.maxLevelRoot).visibility = View.VISIBLE


        // This string takes no format arguments, so the text does not depend on the response.
        requireView().findViewById<TextView>(ViewIds.maxLevelTitle).text = getString(
            R.string.it_s_official_you_are_the_king_of_referrals_placeholder
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
