/*
 * Returns the file type that the local file helper reports for a content URI.
 */
package app.usecase

import app.chat.ContentUri
import storage.LocalDatabase

internal class FileDescriptorUseCase(private val fileHelper: LocalDatabase) {
    fun getFileDescriptor(contentUri: ContentUri) = fileHelper.getFileType(uri = contentUri)
}
