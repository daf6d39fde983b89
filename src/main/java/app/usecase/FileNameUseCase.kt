/*
 * Returns the file name that the local file helper resolves for a content URI.
 */
package app.usecase

import app.chat.ContentUri
import storage.LocalDatabase

internal class FileNameUseCase(private val fileHelper: LocalDatabase) {
    fun getFileName(contentUri: ContentUri) = fileHelper.getFileName(uri = contentUri)
}
