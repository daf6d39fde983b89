/*
 * Screen inflated from its own layout that offers two support routes: the chat image button opens
 * the chat screen and the call image button dials the help number from string resources. Both
 * listeners are attached once the view exists, and then the loans flag is set.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.chat3.openChat
import app.endpoints.ViewIds
import app.ui.tracking.setLoansFlag
import com.solvonia.core.ui.BaseFragment
import com.zenkafinance.microloans.R
import app.utils.dialPhone

class NoCreditFragment : BaseFragment() {

    override val layoutResourceId: Int = R.layout.fragment_no_credit

    private fun callSupport(context: Context) {
        context.dialPhone(context.getString(R.string.phone_number_for_help))
    }

    private fun onChatButtonClick(view: View) {
        val context = requireContext()
        openChatScreen(context)
    }

    private fun onCallButtonClick(view: View) {
        val context = requireContext()
        callSupport(context)
    }

    private fun openChatScreen(context: Context) {
        context.openChat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because findViewById needs the inflated view; requireView
        // throws if it is called before the view exists.
        requireView().findViewById<ImageView>(ViewIds.chatButton).setOnClickListener(
            ::onChatButtonClick
        )
        requireView().findViewById<ImageView>(ViewIds.callButton).setOnClickListener(
            ::onCallButtonClick
        )
        setLoansFlag()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
