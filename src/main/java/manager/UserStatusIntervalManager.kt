package manager

/**
 * Reports at intervals that the user is active in the chat.
 */
interface UserStatusIntervalManager {
    fun start()

    fun stop()
}
