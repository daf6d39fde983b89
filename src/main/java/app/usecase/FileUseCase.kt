/*
 * Returns the file that the local file helper resolves for a content URI.
 */
package app.usecase

import app.chat.ContentUri
import storage.LocalDatabase

internal class FileUseCase(private val fileHelper: LocalDatabase) {
    fun getFile(contentUri: ContentUri) = fileHelper.getFile(uri = contentUri)
}
