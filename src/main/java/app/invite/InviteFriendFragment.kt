/*
 * Shows the invite-a-friend screen and moves the user on to the loans flow. The referral amount is
 * loaded from ProgressViewModel's settings off the main thread and put into the description text.
 * The continue button, or a loansReady signal from MainViewModel while the fragment is resumed,
 * replaces the content with LoanProcessFragment. The activity's bottom sheet is hidden from
 * onViewCreated until onDestroy.
 */
package app.invite

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.endpoints.ViewIds
import app.loanprocess.LoanProcessFragment
import app.main.MainViewModel
import app.progress2.ProgressViewModel
import app.ui.tracking.setLoansFlag
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.loans.LoansActivity
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import android.widget.TextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import ui.fragment.clearAndShow

class InviteFriendFragment : BasePermissionFragment() {
    override val layoutResourceId: Int = R.layout.fragment_invite_friend
    private val inviteViewModel: MainViewModel by viewModel()
    private val referralViewModel: ProgressViewModel by viewModel()

    override fun getBaseViewModels(): List<ViewModelContract> = listOf(inviteViewModel)

    /**
     * The continue button is listed here so it can be blocked during the transition that
     * onContinueClicked starts with viewBlocker.block().
     */
    override fun provideListOfViewsBlockedBeforeTransition(): List<View?> =
        listOf(view?.findViewById<Button>(ViewIds.continueButton))

    override fun onResume() {
        super.onResume()
        // This subscription is added on every resume, so a loansReady signal can navigate without
        // any user tap.
        navigationDisposable.add(
            inviteViewModel.loansReady()
                .subscribe(::onLoansReady)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoansFlag(false)
        
        view.findViewById<Button>(ViewIds.continueButton)
            .setOnClickListener(::onContinueClicked)

        view.findViewById<Button>(ViewIds.inviteFriendsButton)
            ?.setOnClickListener(::onSecondaryClicked)

        // This is undone in onDestroy, not onDestroyView, so the sheet stays hidden while only the
        // view is recreated.
        activity?.findViewById<View>(R.id.bottomSheetView)?.visibility = View.GONE

        // A settings error is only logged, and the description keeps its layout text.
        compositeDisposable.add(
            referralViewModel.settings
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ settings ->
                    requireView().findViewById<TextView>(R.id.inviteFriendDescription).text = getString(
                        R.string.invite_friend_fragment_description,
                        settings.settings.mgmSettings.referralAmount
                    )
                }, Timber::e)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onLoansReady() {
        openLoansStack()
    }

    /**
     * The host must be a LoansActivity, or this cast throws.
     */
    private fun onContinueClicked(view: View) {
        (activity as LoansActivity).showLoadingState()
        viewBlocker.block()
        openLoansStack()
    }

    private fun onSecondaryClicked(view: View) =
        inviteViewModel.inviteFriends(activity)

    /**
     * Both navigation paths use the same tag and replace mode, so the loans stack ends up the same
     * either way.
     */
    private fun openLoansStack() {
        clearAndShow(
            contentFragmentManager,
            tag = "loans_stack",
            replace = true,
            newFragment = LoanProcessFragment()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.findViewById<View>(R.id.bottomSheetView)?.visibility = View.VISIBLE
    }

}
