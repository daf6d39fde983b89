package chat.processor

import priledex.AppLogger

/**
 * Sends a text message and updates the corresponding item.
 */
class SendTextAndUpdateItemLambda(
    private val processor: ChatProcessorImpl,
    private val text: String,
    private val itemId: String
) {
    /**
     * Invokes the operation to send a text message and update the item.
     */
    suspend operator fun invoke() {
        processor.getSendTextUseCase().submitMessage(text)
        // Reached only after submitMessage returns; if it throws, the item stays unmarked.
        processor.markDelivered(itemId, true)
        AppLogger.logger.log("ChatClient: send text success")
    }
}
