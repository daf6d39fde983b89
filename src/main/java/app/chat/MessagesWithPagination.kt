/*
 * A page of messages; of() copies the list, so later changes to the source list don't show here.
 */
package app.chat

data class MessagesWithPagination(
    val messages: List<Message>,
    val hasMorePages: Boolean,
) {
    companion object {
        fun of(messages: List<Message>, hasMorePages: Boolean) = MessagesWithPagination(messages.toList(), hasMorePages)
    }
}
