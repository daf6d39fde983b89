/*
 * Extension that passes the receiver Context to PriledexChatActivity.Companion.start.
 */
package app.chat3

import android.content.Context
import com.solvonia.chat.PriledexChatActivity

inline fun Context.openChat() {
    PriledexChatActivity.Companion.start(this)
}
