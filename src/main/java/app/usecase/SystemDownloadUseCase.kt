/*
 * Delegates a file download to the download service, suspends until it finishes, and returns its
 * DownloadOutcome unchanged.
 */
package app.usecase

import app.chat.FileDownloadData
import manager.DownloadService

internal class SystemDownloadUseCase (
    private val systemDownloadManager: DownloadService
) {
    suspend fun download(fileDownloadData: FileDownloadData): DownloadService.DownloadOutcome {
        return systemDownloadManager.download(fileDownloadData)
    }
}
