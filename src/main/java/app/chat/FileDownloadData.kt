/*
 * Carries a file's download fields; unlike FileData, the URL here is non-null.
 */
package app.chat

data class FileDownloadData(
    val fileId: String,
    val fileUrl: String,
    val fileMimeType: FileMimeType,
    val fileName: String?,
)
