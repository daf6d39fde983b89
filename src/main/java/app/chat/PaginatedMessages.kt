/*
 * Holds one page of messages and a nullable offset for fetching the next.
 */
package app.chat

data class PaginatedMessages(
    val messages: List<Message>,
    val nextOffset: Long?
)
