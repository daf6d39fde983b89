package unnamed

/**
 * The read and delivered mutations: a time in a conversation, sent through DeliveredVariables.
 */
interface ConversationTimeMutation {
    val time: Any

    val conversationId: String
}
