package app.chat

/**
 * Where a file message's content stands on this device.
 */
enum class ContentState {
    NONE,
    TO_DOWNLOAD,
    DOWNLOADING,
    DOWNLOAD_COMPLETED,
}
