/*
 * Shows a dialog that asks the user to rate the app. "Rate now" and "not now" both record an
 * answer through RatingPolicy.markAnswered and dismiss the dialog. Rate now also opens the store
 * listing. Close only dismisses, leaving the policy unmarked. The window is sized to most of the
 * screen width each time the dialog starts.
 */
package app.ratedialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zenkafinance.microloans.R
import app.endpoints.ViewIds
import org.koin.android.ext.android.inject
import app.rating.RatingPolicy
import app.utils.openStoreListing

class RateAppDialogFragment : DialogFragment() {
    private val analytics: RatingPolicy by inject<RatingPolicy>()

    private fun onRateNowClicked(view: View?) {
        analytics.markAnswered()
        dialog?.dismiss()
        // The context is null once the fragment is detached, and then the store listing is simply
        // not opened.
        context?.let { it.openStoreListing() }
    }

    private fun onNotNowClicked(view: View) {
        analytics.markAnswered()
        dialog?.dismiss()
    }

    private fun onCloseClicked(view: View) {
        dialog?.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_rate_app, container, false)
    }

    override fun onStart() {
        super.onStart()
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // Uses 92.5% of the full display width, for example 999 px on a 1080 px screen. The height
        // wraps the content.
        val sizeWidth = (screenWidth * .925).toInt()
        dialog?.window?.setLayout(sizeWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        // Clearing the window background leaves only what the inflated layout draws itself.
        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ViewIds.rateButton).setOnClickListener(::onRateNowClicked)
        requireView().findViewById<Button>(ViewIds.notNowButton).setOnClickListener(::onNotNowClicked)
        requireView().findViewById<Button>(ViewIds.closeButton).setOnClickListener { onCloseClicked(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The fixed tag lets the fragment manager identify this dialog among others.
         */
        fun show(fragmentManager: FragmentManager) {
            val dialogFragment = RateAppDialogFragment()
            dialogFragment.show(fragmentManager, "RateAppDialogFragment")
        }
    }
}
