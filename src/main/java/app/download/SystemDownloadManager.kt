/*
 * Downloads a chat file through the Android system DownloadManager and suspends the caller until a
 * DownloadOutcome is produced. download first checks the permission gate, then builds and enqueues
 * a request. It hands the download id to observeDownload, which polls the system status every
 * second on a CoroutineScopeHolder stored in pendingDownloads under the file id. The status
 * checker maps terminal states to Success or Failure outcomes and resumes the suspended call.
 * Every way out of download ends in removePending, which cancels that poller and drops its map
 * entry.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import app.chat.ContentUri
import app.chat.FileDownloadData
import app.concurrency.CoroutineHolder
import manager.DownloadService
import priledex.AppLogger
import provider.StringsProvider
import connectivity.InternetConnectionChecker
import connectivity.NetworkConfig
import ai.priledex.util.CoroutineScopeHolder
import ai.priledex.util.intervalFlow
import ai.priledex.util.observeWithRetry
import ai.priledex.util.resumeIfActive
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import media.toFileExtension
import media.toMediaKind
import unnamed.toContentUri

class SystemDownloadManager(
    private val context: Context,
    private val systemPermissionsChecker: NetworkConfig,
    private val stringsProvider: StringsProvider,
    private val internetConnectionStatusChecker: InternetConnectionChecker,
    private val dispatchersProvider: CoroutineHolder,
) : DownloadService {

    /**
     * Pollers are keyed by fileId. A later observation under the same key replaces the stored
     * holder, and removePending reaches only the stored one.
     */
    private val pendingDownloads = mutableMapOf<String, CoroutineScopeHolder>()

    private val downloadManager: DownloadManager by lazy {
        context.getSystemService(DownloadManager::class.java)
    }

    /**
     * Errors thrown while preparing or enqueueing become a Failed outcome instead of propagating
     * to the caller.
     */
    override suspend fun download(file: FileDownloadData): DownloadService.DownloadOutcome =
        withContext(dispatchersProvider.io) {
            suspendCancellableCoroutine<DownloadService.DownloadOutcome> { continuation ->
                val key = file.fileId
                try {
                    // isOffline is true when the permission check fails. In that case nothing is
                    // enqueued and the caller gets NoInternet at once.
                    if (isOffline()) {
                        continuation.resumeIfActive(
                            DownloadService.DownloadOutcome.Failure(
                                key,
                                DownloadService.DownloadFailureReason.NoInternet,
                            )
                        )
                    } else {
                        val mediaType = file.fileMimeType.toMediaKind().toFileExtension()
                        // This is the fallback name: the default file name plus an extension
                        // derived from the MIME type, so "file" and "pdf" give "file.pdf". It is
                        // used when fileName is null and also when toDestinationName rejects the
                        // given name.
                        val extension = "${stringsProvider.defaultFileName()}.$mediaType"
                        val fileName = file.fileName ?: extension

                        val request = createRequest(
                            url = file.fileUrl,
                            destinationName = toDestinationName(fileName, extension),
                            title = fileName,
                            mimeType = file.fileMimeType.rawMimeType,
                        )
                        // enqueue hands the request to the system service and returns the id that
                        // every later query and removal uses.
                        val downloadId = downloadManager.enqueue(request)
                        AppLogger.debug("File download enqueued. downloadId: $downloadId")

                        observeDownload(
                            downloadId = downloadId,
                            key = key,
                            onSuccess = { uri ->
                                continuation.resumeIfActive(
                                    DownloadService.DownloadOutcome.Success(
                                        uri,
                                        key,
                                    )
                                )
                            },
                            onCancelled = {
                                continuation.resumeIfActive(
                                    DownloadService.DownloadOutcome.Failure(
                                        key,
                                        DownloadService.DownloadFailureReason.Cancelled
                                    )
                                )
                            },
                            onFailed = {
                                continuation.resumeIfActive(
                                    DownloadService.DownloadOutcome.Failure(
                                        key,
                                        DownloadService.DownloadFailureReason.Failed
                                    )
                                )
                            },
                            onStalled = {
                                continuation.resumeIfActive(
                                    DownloadService.DownloadOutcome.Failure(
                                        key,
                                        DownloadService.DownloadFailureReason.Stalled
                                    )
                                )
                            }
                        )
                    }
                } catch (e: Throwable) {
                    // Any throwable from building the request, enqueueing or starting observation
                    // ends the call as Failed.
                    continuation.resumeIfActive(
                        DownloadService.DownloadOutcome.Failure(
                            key,
                            DownloadService.DownloadFailureReason.Failed
                        )
                    )
                }
                // If the caller's coroutine is cancelled, only the poller for this key is stopped;
                // the system download itself is not removed here.
                continuation.invokeOnCancellation {
                    removePending(key)
                }
            }.also {
                // This runs after the coroutine resumes with any outcome and stops the poller even
                // when a callback path already did. Because removePending finds nothing the second
                // time, the repeat call does nothing.
                cancelDownload(file)
            }
        }

    private fun createRequest(
        url: String,
        destinationName: String,
        title: String,
        mimeType: String
    ): DownloadManager.Request =
        DownloadManager.Request(Uri.parse(url))
            .setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or
                        DownloadManager.Request.NETWORK_MOBILE
            )
            .setTitle(title)
            .setMimeType(mimeType)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destinationName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

    private fun toDestinationName(name: String, fallback: String): String {
        // Only the last segment after either separator is kept, so "docs/2/report.pdf" becomes
        // "report.pdf". "docs/" yields an empty name, which falls back to the default, as do ".",
        // ".." and blank names, so the destination stays a plain name inside Downloads.
        val baseName = name.substringAfterLast('/').substringAfterLast('\\')
        return if (baseName.isBlank() || baseName == "." || baseName == "..") fallback else baseName
    }

    private fun queryStatus(downloadId: Long): DownloadService.DownloadStatus {
        val query = DownloadManager.Query().setFilterById(downloadId)
        // use closes the cursor on every return, including the returns from inside the block.
        downloadManager.query(query).use { cursor ->
            return if (cursor.moveToFirst()) {
                when (
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                ) {
                    DownloadManager.STATUS_PENDING -> DownloadService.DownloadStatus.Pending
                    DownloadManager.STATUS_RUNNING -> DownloadService.DownloadStatus.Running
                    DownloadManager.STATUS_PAUSED -> DownloadService.DownloadStatus.Paused
                    DownloadManager.STATUS_SUCCESSFUL -> DownloadService.DownloadStatus.Successful
                    DownloadManager.STATUS_FAILED -> DownloadService.DownloadStatus.Failed
                    else -> DownloadService.DownloadStatus.Unknown
                }
            } else {
                // An id with no row, for example after the download was removed from the system
                // list, is reported as Unknown, which observeDownload treats as cancellation.
                DownloadService.DownloadStatus.Unknown
            }
        }
    }

    // Polls the download status once a second until the download settles.
    private fun observeDownload(
        downloadId: Long,
        key: String,
        onSuccess: (ContentUri) -> Unit,
        onCancelled: () -> Unit,
        onFailed: () -> Unit,
        onStalled: () -> Unit,
    ) {
        // The holder is stored before observation starts so that removePending can cancel it from
        // any callback.
        val statusCheckerDownload = CoroutineScopeHolder(0)
        pendingDownloads[key] = statusCheckerDownload
        // observeWithRetry receives three things: the polling flow; abortWithoutInternet as the
        // bad-case handler, which acts only when the connection checker reports no connection; and
        // a checker that turns each status into a callback.
        statusCheckerDownload.observeWithRetry(
            flowProvider = {
                intervalFlow(1000L)
                    .map {
                        // Each tick runs a fresh cursor query, and flowOn moves that query onto
                        // the io dispatcher.
                        queryStatus(downloadId)
                    }
                    .flowOn(dispatchersProvider.io)
            },
            badCaseApplier = {
                abortWithoutInternet(onFailed, key, downloadId)
            },
            successChecker = { status ->
                when (status) {
                    // Pending and Running fall to the else branch and keep polling. Successful
                    // still needs a content URI before it counts as success.
                    DownloadService.DownloadStatus.Successful -> {
                        // delivered records whether onDownloadComplete produced a content URI. If
                        // toContentUri returned null, the caller gets Failed instead of waiting,
                        // and by then the poller has already been removed.
                        var delivered = false
                        onDownloadComplete(downloadId, key) { uri ->
                            delivered = true
                            onSuccess(uri)
                        }
                        if (!delivered) onFailed()
                    }
                    DownloadService.DownloadStatus.Failed ->
                        runCallbackAndRemove(onFailed, key)
                    // Paused is reported as Stalled and ends the wait rather than polling until
                    // the system resumes the download.
                    DownloadService.DownloadStatus.Paused ->
                        runActionAndRemove(onStalled, key)
                    DownloadService.DownloadStatus.Unknown ->
                        runActionAndRemove(onCancelled, key)
                    else -> Unit
                }
            },
        )
    }

    private fun onDownloadComplete(
        downloadId: Long,
        key: String,
        onComplete: (ContentUri) -> Unit
    ) {
        // The system URI of the finished file is converted to a ContentUri, and onComplete runs
        // only when that conversion returns non-null.
        val downloadManagerUri = downloadManager.getUriForDownloadedFile(downloadId)
        ContentUri.toContentUri(context, downloadManagerUri.toString())?.let { uri ->
            onComplete(uri)
        }
        // The poller is removed whether or not a URI was delivered, so a Successful status is
        // handled once.
        removePending(key)
    }

    /**
     * This only stops local polling for the file id; the DownloadManager entry and the file stay
     * in place.
     */
    private fun cancelDownload(file: FileDownloadData) {
        removePending(file.fileId)
    }

    private fun runCallbackAndRemove(callback: () -> Unit, key: String) {
        // The callback runs before removePending. The removal then cancels this key's poller so no
        // later status reaches another callback.
        callback()
        removePending(key)
    }

    private fun abortWithoutInternet(onAbort: () -> Unit, key: String, downloadId: Long) {
        if (internetConnectionStatusChecker.isConnected().not()) {
            AppLogger.debug("DownloadStatus INTERNET CONNECTION ERROR downloadId: $downloadId")
            // remove cancels the system download and deletes any partial file before the caller is
            // told the download failed.
            downloadManager.remove(downloadId)
            onAbort()
            removePending(key)
        }
    }

    private fun runActionAndRemove(action: () -> Unit, key: String) {
        // The order is the same as in runCallbackAndRemove: report first, then stop polling.
        action()
        removePending(key)
    }

    private fun isOffline(): Boolean {
        // A false result from arePermissionsGranted is what counts as offline here.
        return systemPermissionsChecker.arePermissionsGranted().not()
    }

    /**
     * This method is public. An unknown or already removed key does nothing; otherwise the holder
     * is cancelled before its entry is dropped.
     */
    fun removePending(key: String) {
        pendingDownloads[key]?.let {
            it.cancel()
            pendingDownloads.remove(key)
        }
    }
}
