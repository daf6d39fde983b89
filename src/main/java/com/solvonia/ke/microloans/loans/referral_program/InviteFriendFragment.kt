/*
 * Referral invitation screen. On view creation it hides the activity's bottomSheetView, which
 * onDestroy shows again. It fills the bonus text from the loan details events of
 * MgmInstructionViewModel and wires two buttons: invite calls InviteFriendViewModel.inviteFriend,
 * and decline notifies LoansActivity, blocks views and opens AskForLoanFragment. The navigation
 * events of InviteFriendViewModel, subscribed in onResume, also lead to AskForLoanFragment.
 */
package com.solvonia.ke.microloans.loans.referral_program

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.core.utils_android.navigation.showFragment
import com.solvonia.ke.microloans.ViewIds
import com.solvonia.ke.microloans.common.view.AskForLoanNavigation
import com.solvonia.ke.microloans.dto.LoanDetailsEvent
import com.solvonia.ke.microloans.loans.LoansActivity
import com.solvonia.ke.microloans.loans.ask.flow.AskForLoanFragment
import com.solvonia.ke.microloans.loans.invite.vm.InviteFriendViewModel
import com.solvonia.ke.microloans.loans.referral_explanation.vm.MgmInstructionViewModel
import com.solvonia.ke.microloans.utils_android.BaseFragment
import com.zenkafinance.microloans.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class InviteFriendFragment : BaseFragment() {

    override val layoutResourceId = R.layout.fragment_invite_friend

    /**
     * Built on first use without synchronization, which assumes access only from the main thread.
     */
    private val inviteFriendVM by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(InviteFriendViewModel::class)
    }

    private val mgmInstructionVM by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(MgmInstructionViewModel::class)
    }

    /**
     * Only inviteFriendVM is returned; mgmInstructionVM is not in this list.
     */
    override fun getBaseViewModels(): List<BaseViewModel> {
        return listOf(
            inviteFriendVM
        )
    }

    /**
     * Pushes a fresh AskForLoanFragment under the tag "loans_stack" with back navigation allowed;
     * both the decline button and the view model's navigation events lead here.
     */
    private fun openAskFragment() {
        getContentFragmentManager().showFragment(
            target = AskForLoanFragment(),
            tag = "loans_stack",
            allowBack = true
        )
    }

    override fun provideListOfViewsBlockedBeforeTransition(): List<View?> {
        // The list holds null when there is no view or the button is missing.
        return listOf(view?.findViewById<Button>(ViewIds.noThanksButton))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the hiding done in onViewCreated; because this runs in onDestroy, the sheet stays
        // hidden while only the view is destroyed.
        activity?.findViewById<View>(R.id.bottomSheetView)?.visibility = View.VISIBLE
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        AskForLoanNavigation.setUp(
            this,
            navigateUp = false
        )
        // The cast throws if the host is not a LoansActivity or the fragment is detached.
        view.findViewById<Button>(ViewIds.noThanksButton).setOnClickListener {
            val activity = this.activity
            (activity as LoansActivity).onInviteDeclined()
            // Views are blocked before the navigation starts.
            getViewBlocker().block()
            openAskFragment()
        }
        // The ?. attaches the listener only when the layout contains this button.
        view.findViewById<Button>(ViewIds.inviteFriendButton)?.setOnClickListener {
            inviteFriendVM.inviteFriend(this.activity)
        }

        activity?.findViewById<View>(R.id.bottomSheetView)?.visibility = View.GONE

        // Work runs on the io scheduler and results arrive on the main thread, so the TextView can
        // be updated; errors are only logged, which leaves the text unchanged.
        compositeDisposable.add(
            mgmInstructionVM.loanDetailsEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<LoanDetailsEvent> { event ->
                        requireView().findViewById<TextView>(ViewIds.howMuchBonusTv).text =
                            getString(
                                R.string.invite_friend_fragment_description,
                                event.config.mgmSettings.referralAmount
                            )
                    },
                    Consumer<Throwable?> { error ->
                        Timber.e(error)
                    }
                )
        )
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is added on every resume; with no observeOn, openAskFragment runs on
        // whatever thread emits the event.
        navigationDisposable.add(
            inviteFriendVM.navigationEvents().subscribe {
                openAskFragment()
            }
        )
    }
}
