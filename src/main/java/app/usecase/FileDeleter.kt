/*
 * Removes a file by passing it straight to LocalDatabase.removeFile.
 */
package app.usecase

import storage.LocalDatabase
import java.io.File

internal class FileDeleter(private val fileHelper: LocalDatabase) {

    fun deleteFile(file: File) {
        fileHelper.removeFile(file)
    }
}
