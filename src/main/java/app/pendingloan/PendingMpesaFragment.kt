/*
 * Shows a pending screen that polls LoanStatusViewModel every second until a loan status arrives,
 * then hides the progress bar and shows the outstanding principal. A coin image loops through four
 * animated positions for as long as the fragment lives. Polling and animation are both
 * self-rescheduling chains on the main thread, and they stop through shared flags: loaded ends
 * polling, and destroyed ends both. onViewCreated sets things up in this order: resets the flag,
 * wires retry, subscribes, starts polling, starts the animation, then posts callLoansC0.
 */
package app.pendingloan

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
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

class PendingMpesaFragment : BasePermissionFragment() {

    companion object {
        fun newInstance(): PendingMpesaFragment {
            return PendingMpesaFragment()
        }
    }


    override val layoutResourceId: Int = R.layout.fragment_pending_mpesa

    private val viewModel: LoanStatusViewModel by viewModel()

    override fun getBaseViewModels(): List<ViewModelContract> {
        return listOf(viewModel)
    }

    private fun onRetryClicked(view: View) = viewModel.loadLoanStatus()

    private var loaded = false
    private var destroyed = false

    /**
     * Reloads every 1000 ms and reschedules while neither flag is set; the flags are checked at
     * scheduling time, not when the posted tick runs.
     */
    private fun scheduleStart(){
        if (!loaded && !destroyed) {
            Handler(Looper.getMainLooper()).postDelayed({
                viewModel.loadLoanStatus()
                scheduleStart()
            }, 1000)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resetLoansFlag()

        view.findViewById<Button>(ViewIds.retryButton)
            .setOnClickListener { onRetryClicked(it) }

        compositeDisposable.add(
            viewModel.observeLoanStatus()
                .subscribe({ activeLoan ->
                view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
               view.findViewById<TextView>(ViewIds.requestedAmountValue)
                   .setTextWithValueAnimated(0f,
                       activeLoan.principalOutstanding.toFloat()
                   )
                    // Ends polling at the next scheduling check.
                    loaded = true
                }, Throwable::printStackTrace))
        scheduleStart()

        startAnimation()

        // Posting defers callLoansC0 to the view's queue, so it runs after the animateOnPost that
        // startAnimation has already posted.
        view.post {
            callLoansC0()
        }



    }

    // state is intentionally not saved
    override fun onSaveInstanceState(outState: Bundle) {

    }

    // moves the coin through four positions, then starts over
    private fun animateOnPost(){
        // The translation and rotation targets are absolute, so each leg starts from wherever the
        // previous one ended. The last leg re-enters through startAnimation, so the loop ends only
        // when animateImage stops starting animations.
        val coinEndX = 35
        val coinEndY = 35
        val coinEndAngle = 0
        animateImage(coinEndX, coinEndY, coinEndAngle) {
            val coinBackEndX = 15
            val coinBackEndY = 0
            val coinBackEndAngle = -21
            animateImage(coinBackEndX, coinBackEndY, coinBackEndAngle) {
                val coinEndX = 0
                val coinEndY = 40
                val coinEndAngle = 10
                animateImage(coinEndX, coinEndY, coinEndAngle) {
                    val coinBackEndX = 28
                    val coinBackEndY = 63
                    val coinBackEndAngle = -21
                    animateImage(coinBackEndX, coinBackEndY, coinBackEndAngle){
                        startAnimation()
                    }
                }
            }
        }
    }


    /**
     * Each leg lasts 850 ms, so one full four-leg cycle takes at least 3400 ms.
     */
    private val duration = 850L

    private fun animateImage(endX: Int, endY: Int, endAngle: Int, endAction: () -> Unit) {
        // Converts dp to pixels using the system display density, then adds 0.5 without rounding:
        // 35 dp at density 2.0 gives 70.5 px.
        val toAnim = endX * Resources.getSystem().displayMetrics.density + 0.5F
        val toAnimY = endY * Resources.getSystem().displayMetrics.density + 0.5F
        // Once destroyed, no animation starts and endAction is never called, which breaks the
        // recursive chain.
        if (!destroyed) {
            val handler = Handler(Looper.getMainLooper())
            requireView().findViewById<ImageView>(ViewIds.coinImage)
                .apply {

                animate()
                        .setDuration(duration)
                        .setInterpolator(LinearInterpolator())
                        .translationX(toAnim)
                        .translationY(toAnimY)
                        .rotation(endAngle.toFloat())
                        .withEndAction {
                            endAction.invoke()
                        }
                        .start()
            }
        }
    }

    private fun startAnimation() {
        // If the fragment has no view, nothing is posted and the loop stops.
        view?.post {
            animateOnPost()
        }



    }

    override fun onDestroy() {
        // Set before super, so pending poll ticks and animation ends see it and stop rescheduling.
        destroyed = true
        super.onDestroy()
    }

}
