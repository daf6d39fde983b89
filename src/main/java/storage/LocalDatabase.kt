package storage

import app.chat.ContentUri
import app.chat.Dimensions
import app.chat.FileMimeType
import app.chat.FileType
import java.io.File

/**
 * Files picked or downloaded for the chat, read through their content URIs.
 */
interface LocalDatabase {
    fun getFile(uri: ContentUri): File

    fun getFileName(uri: ContentUri): String?

    fun getFileSize(uri: ContentUri): Long?

    fun getFileType(uri: ContentUri): FileType

    fun getDimensions(uri: ContentUri): Dimensions?

    fun getFileMimeType(file: File): FileMimeType

    fun validateContentUri(contentUri: ContentUri): Boolean

    fun removeFile(file: File): Boolean
}
