/*
 * A message's states: uploading, delivered, read or failed.
 */
package app.chat

enum class MessageStatus {
    UPLOADING,
    DELIVERED,
    READ,
    ERROR,
}
