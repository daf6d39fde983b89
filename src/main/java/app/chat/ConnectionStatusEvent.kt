/*
 * The outer constants are the events GlobalNotificationCollector turns into notifications; the
 * nested ConnectionStatus is a separate type listing the connection's states.
 */
package app.chat

/**
 * Notifications shown over the chat.
 */
enum class ConnectionStatusEvent {
    CHAT_CONNECTION_ERROR,
    CHAT_CONNECTION_RESTORED,
    FILE_DOWNLOAD_ERROR,
    COULD_NOT_OPEN_FILE_ERROR,
    COULD_NOT_OPEN_WEB_BROWSER_ERROR,
    UNEXPECTED_ERROR;

    enum class ConnectionStatus {
        CONNECTING,
        ESTABLISHED,
        NOT_CONNECTED,
        CONNECTION_ERROR,
        RECEIVE_ERROR,
        MESSAGE_STATE_ERROR,
        INTERNET_ERROR,
    }
}
