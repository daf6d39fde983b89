/*
 * Shows a pending-loan screen that polls LoanStatusViewModel every second until the first loan
 * status arrives, then hides the progress bar and shows the approved principal. onViewCreated
 * wires the retry button, subscribes to observeLoanStatus (held in compositeDisposable) and starts
 * the polling chain. The loaded flag, set by the subscription, and the destroyed flag, set in
 * onDestroy, are what stop the chain.
 */
package app.pendingloan

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import app.endpoints.ViewIds
import app.loan.ui.LoanStatusViewModel
import app.ui.tracking.callLoansC0
import app.ui.tracking.resetLoansFlag
import app.ui.tracking.setTextWithValueAnimated
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PendingLoanFragment : BasePermissionFragment() {

    companion object {
        fun newInstance(): PendingLoanFragment {
            return PendingLoanFragment()
        }
    }


    override val layoutResourceId: Int = R.layout.fragment_pending

    private val viewModel: LoanStatusViewModel by viewModel()

    override fun getBaseViewModels(): List<ViewModelContract> {
        return listOf(viewModel)
    }

    /**
     * Retry reloads on demand; its result reaches the screen through the same observeLoanStatus
     * subscription as the polled loads.
     */
    private fun onRetryClicked(view: View) = viewModel.loadLoanStatus()

    private var loaded = false
    private var destroyed = false

    /**
     * Each tick waits 1000 ms, reloads, then calls itself again. The flags are checked only when
     * scheduling, so a reload that is already posted still runs after loaded or destroyed changes.
     */
    private fun postDelayedRefresh(){
        if (!loaded && !destroyed) {
            Handler(Looper.getMainLooper()).postDelayed({
                viewModel.loadLoanStatus()
                postDelayedRefresh()
            }, 1000)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ViewIds.retryButton)
            .setOnClickListener { onRetryClicked(it) }
        resetLoansFlag()

        compositeDisposable.add(
            viewModel.observeLoanStatus()
                .subscribe({ activeLoan ->
                view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
               view.findViewById<TextView>(ViewIds.requestedAmountValue)
                   .setTextWithValueAnimated(0f,
                       activeLoan.principalApproved.toFloat() )
                    // Stops the polling chain at its next scheduling check; later emissions still
                    // update the views.
                    loaded = true
                }, Throwable::printStackTrace))
        callLoansC0()
        //delayed refresh while loading
        postDelayedRefresh()

    }

    // state is intentionally not saved
    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onDestroy() {
        // Set before super, so a pending tick that fires after destruction still reloads but does
        // not schedule another.
        destroyed = true
        super.onDestroy()
    }


}
