/*
 * File kinds of a message; UNKNOWN also marks text events without a file.
 */
package app.chat

enum class FileType {
    JPEG,
    PNG,
    GIF,
    MP4,
    PDF,
    MP3,
    AAC,
    UNKNOWN,
}
