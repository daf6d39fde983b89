/*
 * Converts chat file messages into file data and download models, and translates between file
 * types, MIME types and file extensions. Both message mappers get their MIME type from
 * asMediaMimeType, and toMediaKind runs that table in reverse, so the two must stay in step. Each
 * mapping is an exhaustive when over an enum, so adding a FileType or FileMimeType constant will
 * not compile until every table lists it.
 */
package media

import app.chat.FileData
import app.chat.FileDownloadData
import app.chat.FileMimeType
import app.chat.FileType
import app.chat.Message

internal fun Message.FileMessage.toMediaItem() =
    FileData(
        fileId = fileId,
        fileType = fileType,
        fileUrl = fileUrl,
        fileName = fileName,
        fileMimeType = fileType.asMediaMimeType(),
        contentUri = contentUri,
        fileDownloadStatus = fileDownloadStatus
    )

/**
 * Yields null instead of a download entry when the message has no fileUrl.
 */
internal fun Message.FileMessage.toThumbnailOrNull() =
    fileUrl?.let { url ->
        FileDownloadData(
            fileId = fileId,
            fileUrl = url,
            fileMimeType = fileType.asMediaMimeType(),
            fileName = fileName
        )
    }

internal fun FileType.asMediaMimeType() =
    when (this) {
        FileType.JPEG -> FileMimeType.IMAGE_JPEG
        FileType.PNG -> FileMimeType.IMAGE_PNG
        FileType.GIF -> FileMimeType.IMAGE_GIF
        FileType.MP4 -> FileMimeType.VIDEO_MP4
        FileType.PDF -> FileMimeType.APPLICATION_PDF
        FileType.MP3 -> FileMimeType.AUDIO_MPEG
        FileType.AAC -> FileMimeType.AUDIO_AAC
        FileType.UNKNOWN -> FileMimeType.APPLICATION_UNKNOWN
    }

internal fun FileMimeType.toMediaKind() =
    when (this) {
        FileMimeType.IMAGE_JPEG -> FileType.JPEG
        FileMimeType.IMAGE_PNG -> FileType.PNG
        FileMimeType.IMAGE_GIF -> FileType.GIF
        FileMimeType.VIDEO_MP4 -> FileType.MP4
        FileMimeType.APPLICATION_PDF -> FileType.PDF
        FileMimeType.AUDIO_MPEG -> FileType.MP3
        FileMimeType.AUDIO_AAC -> FileType.AAC
        FileMimeType.APPLICATION_UNKNOWN -> FileType.UNKNOWN
    }

internal fun FileType.toFileExtension() =
    when (this) {
        FileType.JPEG -> "jpeg"
        FileType.PNG -> "png"
        FileType.GIF -> "gif"
        FileType.MP4 -> "mp4"
        FileType.PDF -> "pdf"
        FileType.MP3 -> "mp3"
        FileType.AAC -> "aac"
        // UNKNOWN has no extension, so callers get null and must handle it.
        FileType.UNKNOWN -> null
    }
