package manager

import app.chat.Message
import kotlinx.coroutines.flow.Flow

/**
 * The chat's live subscriptions.
 */
interface ArticleStore {
    fun observeMessages(): Flow<Message>

    fun invalidate()
}
