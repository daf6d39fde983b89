package chat.message

/**
 * A message's place in a run of messages by one author on one day.
 */
enum class GroupPosition {
    ONLY_ONE,
    FIRST,
    MIDDLE,
    LAST,
}
