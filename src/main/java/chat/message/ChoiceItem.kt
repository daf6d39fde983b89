package chat.message

/**
 * A quick reply button.
 */
data class ChoiceItem(val id: String, val text: String)
