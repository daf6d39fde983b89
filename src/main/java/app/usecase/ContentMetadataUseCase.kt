/*
 * Returns the dimensions that the local file helper reports for a given content URI.
 */
package app.usecase

import app.chat.ContentUri
import storage.LocalDatabase

internal class ContentMetadataUseCase(private val fileHelper: LocalDatabase) {
    fun getContentMetadata(contentUri: ContentUri) = fileHelper.getDimensions(uri = contentUri)
}
