package manager

import app.chat.ContentUri
import app.chat.FileDownloadData

/**
 * Downloads a chat file to the device.
 */
interface DownloadService {
    suspend fun download(fileDownloadData: FileDownloadData): DownloadOutcome

    sealed class DownloadOutcome {
        data class Success(val contentUri: ContentUri, val fileId: String) : DownloadOutcome()

        data class Failure(val fileId: String, val reason: DownloadFailureReason) : DownloadOutcome()
    }

    enum class DownloadFailureReason {
        NoInternet,
        Cancelled,
        Failed,
        Stalled,
    }
}
