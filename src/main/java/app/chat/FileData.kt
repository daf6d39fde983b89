/*
 * Describes one file; the URL, name and content URI may be null, the id, types and state may not.
 */
package app.chat

data class FileData(
    val fileId: String,
    val fileType: FileType,
    val fileUrl: String?,
    val fileName: String?,
    val fileMimeType: FileMimeType,
    val contentUri: ContentUri?,
    val fileDownloadStatus: ContentState
)
