/*
 * Supplies the message-input flow debounced by 200 ms, so a value is emitted only after input
 * stays unchanged that long.
 */
package app.chat2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce

class DebouncedFlowProvider(
    private val viewModel: ChatViewModel,
) : () -> Flow<String> {

    @OptIn(kotlinx.coroutines.FlowPreview::class)
    override fun invoke(): Flow<String> {
        return viewModel.messageInput.debounce(200)
    }
}
