package app.usecase

import app.chat.ContentUri
import storage.LocalDatabase

internal class FileSizeValidator(private val fileHelper: LocalDatabase) {
    // Files of unknown size or larger than 8 MB are rejected
    fun isFileSizeValid(contentUri: ContentUri): Boolean {
        val fileSize = fileHelper.getFileSize(uri = contentUri)
        // 8 * 1024 * 1024 = 8,388,608 bytes. A file of exactly that size still passes.
        val maxFileSizeInBytes = 8 * 1024 * 1024
        return fileSize != null && fileSize <= maxFileSizeInBytes
    }
}
