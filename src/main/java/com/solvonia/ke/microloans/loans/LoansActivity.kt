package com.solvonia.ke.microloans.loans

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.loan2.Clearable
import app.loan2.LoanState
import app.menu.BottomSheetMenu
import app.menu.MenuActions
import app.progress.RxUtils
import app.viewmodel.ContentViewModel
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.zenkafinance.microloans.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import ui.fragment.FragmentNavigator

/**
 * The signed-in user's home: shows the screen that fits the loan state (each state resolves to a
 * RatingAction that puts its screen in fragmentContainer), refreshes that state whenever it comes
 * to the front, and holds the bottom menu (profile, referral program, support, sign-out).
 */
class LoansActivity : BaseActivity(), MenuActions {

    override val contentFragmentManager: FragmentNavigator by inject { parametersOf(this) }

    private val contentViewModel: ContentViewModel by viewModel()

    override val baseViewModels: List<ViewModelContract>
        get() = listOf(contentViewModel)

    private val loanState: LoanState by inject()
    private val userData: Clearable by inject()
    private val rxUtils: RxUtils by inject()

    private lateinit var menu: BottomSheetMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loans)
        menu = BottomSheetMenu(
            this,
            findViewById(R.id.bottomSheetView),
            listOf(
                BottomSheetMenu.MenuItem.USER_PROFILE,
                BottomSheetMenu.MenuItem.LOYALTY_PROGRAM,
                BottomSheetMenu.MenuItem.SUPPORT,
                BottomSheetMenu.MenuItem.SIGN_OUT
            ),
            this
        )
        findViewById<View>(R.id.profileButton).setOnClickListener { onUserProfile() }
        // Each loan state that differs from the last one shown puts its screen in place.
        compositeDisposable.add(contentViewModel.results.subscribe({ it.react(this) }, Timber::e))
        compositeDisposable.add(contentViewModel.loadingStateOnUi.subscribe(::showProgress, Timber::e))
    }

    override fun onResume() {
        super.onResume()
        refreshLoanState()
    }

    /** Asks the server for the loan state (GET loan/active); a change shows another screen. */
    private fun refreshLoanState() {
        compositeDisposable.add(
            loanState.reloadData()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .doOnSubscribe { if (supportFragmentManager.fragments.isEmpty()) showProgress(true) }
                .doFinally(::hideProgress)
                .subscribe({}, { rxUtils.errorDialogFor(it).showFromContext(this) })
        )
    }

    /** Back closes an open menu; on the last screen it leaves instead of emptying the screen. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            menu.expanded -> menu.toggleMenu()
            supportFragmentManager.backStackEntryCount <= 1 -> finish()
            else -> super.onBackPressed()
        }
    }

    fun showProgress(show: Boolean) {
        findViewById<View>(R.id.loansProgress).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hideProgress() = showProgress(false)

    fun showBottomSheet() {
        findViewById<View>(R.id.bottomSheetView).visibility = View.VISIBLE
    }

    fun hideBottomSheet() {
        findViewById<View>(R.id.bottomSheetView).visibility = View.GONE
    }

    /** The user goes on to ask for a loan: wait for that screen. */
    fun showLoadingState() = showProgress(true)

    /** The user turned down inviting friends and goes on to ask for a loan. */
    fun onInviteDeclined() = showLoadingState()

    override fun onUserProfile() = app.stack.UserProfileFragment.show(supportFragmentManager)

    override fun onLoyaltyProgram() = app.invite.ReferralFragment.show(supportFragmentManager)

    override fun onSupport() = com.solvonia.ke.microloans.loans.menu.SupportFragment().show(supportFragmentManager, "SupportFragmentTag")

    /** Clears the user's data (loan, profile, token, referrals, surveys), then starts over. */
    override fun onSignOut() {
        compositeDisposable.add(
            userData.clearData()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .doOnError(Timber::e)
                .onErrorComplete()
                .subscribe(::startOver)
        )
    }

    /** Opens the app's launcher, StartActivity, as the only screen left (as StartActivity.start). */
    private fun startOver() {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(it)
        }
        finish()
    }

    /**
     * The menu's screens are dialogs, named here rather than referenced so that this screen builds
     * while they are still kept out of the build (tools/excluded.txt); one that isn't there yet
     * opens nothing.
     */
    private fun showMenuScreen(className: String) {
        try {
            val screen = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
            (screen as DialogFragment).show(supportFragmentManager, screen.javaClass.simpleName)
        } catch (e: Fragment.InstantiationException) {
            Timber.e(e)
        }
    }
}
