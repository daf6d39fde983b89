/*
 * Supported file formats with their MIME strings, octet-stream for anything else; the empty
 * companion allows extensions called on the type itself.
 */
package app.chat

/**
 * A file's MIME type; MediaTypeResolver names it MediaType.
 */
enum class FileMimeType(val rawMimeType: String) {
    IMAGE_JPEG("image/jpeg"),
    IMAGE_PNG("image/png"),
    IMAGE_GIF("image/gif"),
    VIDEO_MP4("video/mp4"),
    APPLICATION_PDF("application/pdf"),
    AUDIO_MPEG("audio/mpeg"),
    AUDIO_AAC("audio/aac"),
    APPLICATION_UNKNOWN("application/octet-stream");

    companion object
}

typealias MediaType = FileMimeType
