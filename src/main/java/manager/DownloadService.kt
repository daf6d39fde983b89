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

    /** A download's state as the system download manager reports it. */
    enum class DownloadStatus {
        Pending,
        Running,
        Paused,
        Successful,
        Failed,
        Unknown,
    }

    enum class DownloadFailureReason {
        NoInternet,
        Cancelled,
        Failed,
        Stalled,
    }
}
