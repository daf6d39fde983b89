package app.chat2

class ChatStateProvider(
    private val viewModel: ChatViewModel,
) : () -> Any? {
    override fun invoke(): Any? {
        // Reads the processor state afresh on every call; nothing is held here.
        return viewModel.chatProcessor.currentState()
    }
}
