package chat.message

/**
 * The kinds of icon a file in the chat can be shown with.
 */
enum class FileIconType {
    DOCUMENT,
    AUDIO,
    PRESENTATION,
    IMAGE,
    VIDEO,
    UNKNOWN,
}
