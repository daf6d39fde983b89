/*
 * Uploads the file, stores the result under the client message id, then deletes the temp file.
 */
package chat.processor

import java.io.File

internal suspend fun ChatProcessorImpl.sendFileAndUpdateItem(
    file: File,
    mimeType: String,
    clientMessageId: String
) {
    sendFileUseCase.uploadFile(file, mimeType).let {
        storeMessage(clientMessageId, it)
    }
    removeTempFile(file)
}
