package app.chat

/**
 * Pairs a button identifier with its display caption; equality compares both.
 */
data class QuickButton(val id: String, val caption: String)
