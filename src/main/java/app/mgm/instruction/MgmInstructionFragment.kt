/*
 * Shows a dialog of three instruction steps joined by two arrows, then a subtitle and an invite
 * button. It fills the title and the step-three value from the view model's settings stream, and
 * fades each group of views by its own alpha stream. onViewCreated finds the groups, subscribes to
 * both streams, wires the invite and back buttons, then calls start. onDestroyView releases both
 * sets of subscriptions. Invite is passed to MainViewModel with the hosting activity, and back
 * dismisses the dialog.
 */
package app.mgm.instruction

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.q_2
import app.endpoints.ViewIds
import app.main.MainViewModel
import app.progress2.ProgressViewModel
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.zenkafinance.microloans.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MgmInstructionFragment : BaseDialogFragment() {
    /**
     * Receives the alpha subscription made for each view group in onViewCreated and is released in
     * onDestroyView.
     */
    private val stepDisposables = xe.a()

    private val mainViewModel: MainViewModel by viewModel()

    /**
     * Typed as ProgressViewModel; it supplies settings, progressFor and start for this screen.
     */
    private val mgmViewModel: ProgressViewModel by viewModel()

    private val mgmDisposables: xe.a = xe.a()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_mgm_instruction,
            container, false
        )
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // findViewById may return null, so each group is a list of View? and alpha is set with a
        // safe call.
        val step1 = arrayOf<View?>(
            view.findViewById(R.id.iconStep1),
            view.findViewById(R.id.step1label),
            view.findViewById(R.id.step1value),
        ).asList()
        val arrow1 = listOf<View?>(
            view.findViewById(R.id.arrow1)
        )
        val step2 = listOf(
            view.findViewById<View>(R.id.iconStep2),
            view.findViewById(R.id.step2Label),
            view.findViewById(R.id.step2Value)
        )
        val arrow2 = listOf<View?>(
            view.findViewById(R.id.arrow2)
        )
        val step3 = listOf(
            view.findViewById<View>(R.id.iconStep3),
            view.findViewById(R.id.step3label),
            view.findViewById(R.id.step3value)
        )
        val subTitle = listOf<View?>(view.findViewById(R.id.mgmSubTitle))

        val invite = listOf<View?>(view.findViewById(R.id.inviteButton))

        // The position in this list is the progressFor index each group follows: step one is 0,
        // the first arrow is 1, and so on up to the invite button at 6.
        val steps = listOf(step1, arrow1, step2, arrow2, step3, subTitle, invite)

        mgmDisposables.c(
            mgmViewModel.settings
                .O(wf.a.c())
                .A(we.a.a())
                .J(
                    {
                        // The same referralAmount fills the placeholder in both the title string
                        // and the step-three value string.
                        view.findViewById<TextView>(ViewIds.mgmTitle).text = getString(
                            R.string.mgm_title, it.settings.mgmSettings.referralAmount
                        )

                        view.findViewById<TextView>(ViewIds.step3Value).text =
                            getString(R.string.mgm_step_3_value_placeholder, it.settings.mgmSettings.referralAmount)
                    }, ErrorLogger
                )
        )

        // Each group of step views follows its own alpha stream, selected by its position
        steps.forEachIndexed { index, list ->
            stepDisposables.c(
                mgmViewModel.progressFor(index).I { alpha ->
                    list.forEach { it?.alpha = alpha }
                }
            )
        }

        view.findViewById<Button>(ViewIds.inviteButton).setOnClickListener {
            onInviteClicked(it);
        }

        view.findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener {
            onCloseClicked(it);
        }

        // Runs only after the settings and alpha subscriptions above are set up.
        mgmViewModel.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated subscribes again for the next view.
        mgmDisposables.e()
        stepDisposables.e()
    }

    private fun onInviteClicked(view: View) {
        // The invite is given the hosting activity, which is null if the fragment is not attached.
        mainViewModel.invite(activity)
    }

    private fun onCloseClicked(view: View) {
        dialog?.dismiss()
    }

    companion object {
        fun show(fm: q_2) {
            // Each call creates a new fragment instance under the fixed tag
            // MgmInstructionFragmentTag.
            fm.l().e(MgmInstructionFragment(), "MgmInstructionFragmentTag").j()
        }
    }

    /**
     * Error handler for the settings stream; it passes each throwable unchanged to tj.a.d.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            tj.a.d(it)
        }
    }
}
