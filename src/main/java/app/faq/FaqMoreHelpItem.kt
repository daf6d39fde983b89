/*
 * A Groupie list row that wires two image buttons in item_faq_more_help. The phone button reads
 * the help number from string resources and passes it to PermissionChecker.callPhone. The chat
 * button opens the chat screen through the openChat extension on Context, which is imported under
 * an alias.
 */
package app.faq

import android.content.Context
import android.widget.ImageView
import app.chat3.openChat as openChatScreen
import app.endpoints.ViewIds
import com.zenkafinance.microloans.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import permissions.PermissionChecker

class FaqMoreHelpItem : Item<GroupieViewHolder>(){

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Despite its name, context is the row's root view, so the click handlers pass on its own
        // context.
        val context = viewHolder.root
        context.findViewById<ImageView>(ViewIds.phoneButton)
            .setOnClickListener {
                callHelpPhone(context.context)
            }
        context.findViewById<ImageView>(ViewIds.chatButton)
            .setOnClickListener {
                openChat(context.context)
            }
    }

    private fun callHelpPhone(context: Context) {
        val phone = context.getString(R.string.phone_number_for_help)
        PermissionChecker.callPhone(context,
            phone)
    }

    private fun openChat(context: Context) {
        context.openChatScreen()
    }

    override fun getLayout() = R.layout.item_faq_more_help
}
