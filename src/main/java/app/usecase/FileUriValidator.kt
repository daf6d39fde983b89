/*
 * Checks a ContentUri by returning LocalDatabase.validateContentUri's result.
 */
package app.usecase

import app.chat.ContentUri
import storage.LocalDatabase

class FileUriValidator(private val fileHelper: LocalDatabase) {

    fun isContentUriValid(contentUri: ContentUri): Boolean = fileHelper.validateContentUri(contentUri)
}
