/*
 * Scrolls to the latest message if the shared flag is set, otherwise reports the adapter's last
 * item as shown; the flag is cleared either way.
 */
package app.chat2

import kotlin.jvm.internal.Ref

internal class ChatLatestItemAction(
    private val changed: Ref.BooleanRef,
    private val fragment: ChatFragment,
) : () -> Unit {
    override fun invoke() {
        if (changed.element) {
            fragment.scrollToLatestMessage()
        } else {
            fragment.chatAdapter.currentList
                .lastOrNull()
                ?.let { item -> fragment.chatViewModel.onItemShown(item) }
        }

        changed.element = false
    }
}
