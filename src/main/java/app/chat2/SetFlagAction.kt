/*
 * No-argument callback that sets chatViewModel.flag to true each time it is invoked.
 */
package app.chat2

class SetFlagAction(
    private val fragment: ChatFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.chatViewModel.flag = true
    }
}
