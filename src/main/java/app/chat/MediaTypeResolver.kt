/*
 * Maps file names to a MediaType by their last dot-separated extension, and treats PNG, JPEG and
 * GIF images as previewable.
 */
package app.chat

import java.io.File

fun FileMimeType.Companion.fromFile(file: File): MediaType {
    return MediaType.fromFileName(file.name)
}

fun FileMimeType.Companion.fromFileName(fileName: String): MediaType {
    // Matching is case-sensitive, so "PNG" is not recognised; a name without a dot, such as
    // "README", yields the whole name and falls to APPLICATION_UNKNOWN.
    val extension = fileName.split(".").lastOrNull()
    return when (extension) {
        "png" -> MediaType.IMAGE_PNG
        "jpg" -> MediaType.IMAGE_JPEG
        "jpeg" -> MediaType.IMAGE_JPEG
        "gif" -> MediaType.IMAGE_GIF
        "mp4" -> MediaType.VIDEO_MP4
        "mp3" -> MediaType.AUDIO_MPEG
        "aac" -> MediaType.AUDIO_AAC
        "pdf" -> MediaType.APPLICATION_PDF
        "pjpeg" -> MediaType.IMAGE_JPEG
        "jfif" -> MediaType.IMAGE_JPEG
        "pjp" -> MediaType.IMAGE_JPEG
        else -> MediaType.APPLICATION_UNKNOWN
    }

}

/**
 * Video, audio, PDF and unknown types return false.
 */
fun MediaType.isPreviewable(): Boolean {
    return when (this) {
        MediaType.IMAGE_PNG -> true
        MediaType.IMAGE_JPEG -> true
        MediaType.IMAGE_GIF -> true
        else -> false
    }
}
