/*
 * Sends the text, then marks the local message delivered and logs; if sending throws, neither
 * later step runs.
 */
package chat.processor

import priledex.AppLogger

internal suspend fun ChatProcessorImpl.sendButtonAndUpdateItem(
    textMessage: String,
    clientMessageId: String
) {
    sendButtonUseCase.sendMessage(textMessage = textMessage)

    markDelivered(messageId = clientMessageId, error = false)

    AppLogger.log("PriledexSdk: send button success")
}
