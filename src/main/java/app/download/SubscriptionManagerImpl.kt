/*
 * Keeps one shared message flow per topic, fed from the repository's new-message subscription for
 * the current conversation and created lazily on the first observe call. Binding a topic starts
 * the client's subscription transport and launches two jobs in a per-topic scope: one copies
 * source items into the shared flow, and the other drops the topic once its last subscriber
 * leaves. If forwarding fails, the error is logged and a retry binds every stored topic again,
 * either after five seconds or when connectivity reports connected, whichever happens first.
 * invalidate stops the transport and cancels and clears every topic together with the retry scope.
 */
package app.download

import client.ClientProvider
import app.chat.Message
import app.concurrency.CoroutineHolder
import repository.ConfigSource
import manager.ArticleStore
import connectivity.InternetConnectionChecker
import repository.LinkRepository
import ai.priledex.util.CoroutineScopeHolder
import ai.priledex.util.observeFlow
import ai.priledex.util.createBufferedSharedFlow
import ai.priledex.util.lastSubscriberLeftEventFlow
import ai.priledex.util.supportLaunch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import priledex.AppLogger

internal class SubscriptionManagerImpl(
    private val sessionDataRepository: ConfigSource,
    private val conversationRepository: LinkRepository,
    private val internetConnectionStatusChecker: InternetConnectionChecker,
    private val apolloClientProvider: ClientProvider,
    private val dispatchersProvider: CoroutineHolder,
) : ArticleStore {

    private enum class Topic {
        NEW_MESSAGES
    }

    // Topic->SharedFlow map
    private val topicFlows = ConcurrentHashMap<Topic, MutableSharedFlow<Any?>>()

    // Topic->Scope map for per-topic cancellation
    private val topicScopes = ConcurrentHashMap<Topic, CoroutineScope>()

    // Scope for the retry jobs
    private val scope = CoroutineScopeHolder()

    /**
     * It must be reentrant because bindTopicFlow takes it again while observeMessages or
     * rebindTopics already hold it.
     */
    private val lock = ReentrantLock()
    @Suppress("UNCHECKED_CAST")
    override fun observeMessages(): Flow<Message> = run {
        val topic = Topic.NEW_MESSAGES
        return@run lock.withLock {
            val flow =
                topicFlows[topic]
                    ?: createBufferedSharedFlow<Any?>().also { f ->
                        // Stored once bound, so a failed bind leaves no dead flow for later callers.
                        bindTopicFlow(topic, f)
                        topicFlows[topic] = f
                    }
            // The unchecked cast holds because only the NEW_MESSAGES source, which yields Message
            // items, emits into this flow; asSharedFlow hands callers a read-only view.
            flow.asSharedFlow() as Flow<Message>
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> bindTopicFlow(
        topic: Topic,
        flow: MutableSharedFlow<T>,
    ) {
        // The transport is started on every bind, including each rebind after a failure.
        val subscriptionTransport = apolloClientProvider.getApolloClient().subscriptionManager
        subscriptionTransport.start()
        // Per-topic scope so that the topic's jobs can be cancelled together
        val topicScopeHolder = CoroutineScopeHolder(
            dispatchersProvider.getIo(),
        )

        // The !! throws when no conversation id is set; because this runs before the flow is
        // stored, the exception reaches the caller of observeMessages.
        val sourceFlow: Flow<T> =
            when (topic) {
                Topic.NEW_MESSAGES ->
                    conversationRepository.subscribeToNewMessages(
                        sessionDataRepository.getConversationId()!!,
                    ) as Flow<T>
            }

        // Forwards the source items to the topic flow, retrying on failure
        topicScopeHolder.observeFlow(
            flow = { sourceFlow },
            onError = { e ->
                AppLogger.logError(e)
                restartRetryLogic()
            },
            onCollect = { flow.tryEmit(it) },
        )

        // Drops the topic once nobody collects it anymore
        topicScopeHolder.observeFlow(
            flow = { flow.lastSubscriberLeftEventFlow() },
            onError = { e -> AppLogger.logError(e) },
            onCollect = { removeTopic(topic) },
        )

        // Store scope for lifecycle control
        lock.withLock {
            // In case of re-binding, cancel old scope first
            topicScopes[topic]?.cancel()
            topicScopes[topic] = topicScopeHolder
        }
    }

    override fun invalidate() {
        lock.withLock {
            // Cancel everything
            val subscriptionTransport = apolloClientProvider.getApolloClient().subscriptionManager
            // Stopped under the lock, so a concurrent observeMessages cannot bind a new topic
            // midway through teardown.
            subscriptionTransport.stop()
            topicFlows.clear()
            topicScopes.values.forEach { it.cancel() }
            topicScopes.clear()
            scope.cancel()
        }
    }

    private fun removeTopic(topic: Topic) {
        // Removing the flow means the next observeMessages call creates and binds a fresh one
        // instead of reusing this one.
        topicFlows.remove(topic)
        lock.withLock {
            topicScopes[topic]?.cancel()
            topicScopes.remove(topic)
        }
    }

    private fun rebindTopics() {
        lock.withLock {
            // Each bind cancels the topic's previous scope before storing the new one, so old
            // forwarding jobs do not keep running beside the new ones.
            for ((topic, flow) in topicFlows) {
                bindTopicFlow(topic, flow)
            }
        }
    }

    // Binds all topics again after a delay or once the connection is back
    private fun restartRetryLogic() {
        scope.cancel()
        scope.supportLaunch {
            // Fallback wait of 5,000 ms before rebinding, even if connectivity never changes.
            delay(5_000)
            rebindTopics()
            // Cancelling the shared scope also ends the connectivity watcher, so only the first of
            // the two paths rebinds.
            scope.cancel()
        }
        // drop(1) skips the first value the flow emits, so only a later report of connected
        // triggers a rebind.
        scope.observeFlow(
            flow = { internetConnectionStatusChecker.connectionFlow().drop(1) },
            onCollect = { isConnected ->
                if (isConnected) {
                    rebindTopics()
                    // Stops the pending delayed rebind as well, since both jobs live in the same
                    // scope.
                    scope.cancel()
                }
            },
        )
    }
}
