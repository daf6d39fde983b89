/*
 * Returns the message Flow from ArticleStore.observeMessages as is, with no filtering or
 * buffering.
 */
package app.usecase

import app.chat.Message
import kotlinx.coroutines.flow.Flow
import manager.ArticleStore

class SubscriptionStatusProvider(private val subscriptionManager: ArticleStore) {

    fun getSubscriptionFlow(): Flow<Message> = subscriptionManager.observeMessages()
}
