/*
 * Hosts a chat screen: initialize signs in to a GraphQL backend, loads past messages into a
 * RecyclerView, then listens for new messages over a WebSocket subscription. The token from the
 * sign-in response is read at request time by the OkHttp interceptor and the subscription URL, so
 * requests made after sign-in carry it. The other public calls each fire one Api request and
 * depend on initialize having set configuration and apolloClient first. All Rx subscriptions go
 * into one CompositeDisposable that is cleared when the view leaves the window.
 */
package io.calbevio.herochat

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.OkHttpClient

class HerochatView: FrameLayout {

    /**
     * Holds every subscription this view starts and is also handed to MessageAdapter; it is
     * cleared on detach.
     */
    private val disposables = CompositeDisposable()
    
    /**
     * Guards initialize so that the clients, layout inflation and sign-in chain are set up only
     * once per view.
     */
    private var initialized = false

    private lateinit var configuration: Configuration
    private lateinit var apolloClient: ApolloClient
    private lateinit var adapter: MessageAdapter
    private lateinit var messageList: RecyclerView
    private lateinit var sendButton: Button
    private lateinit var messageInput: EditText
    /**
     * Stays null until the sign-in response supplies a token, and is read when each request is
     * sent.
     */
    private var token: String? = null

    // Sends the given referral code
    private fun sendButton(buttonId: String) {
        // Reached only from the fetch step in initialize, when the loaded history is empty and a
        // referral code is configured.
        disposables.add(Api.sendReferral(configuration, apolloClient, buttonId)
                .subscribe(SendReferralSuccess,
                        SendReferralError,
                        SendReferralComplete))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    private fun resetInput() {
        messageInput.text.clear()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Dismisses the soft keyboard through the window token of the child that currently has
        // focus.
        imm.hideSoftInputFromWindow(focusedChild!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Needs initialize to have run first, because configuration and apolloClient are lateinit and
     * throw if they are unset.
     */
    fun active() {
        disposables.add(Api.markActive(configuration, apolloClient)
                .subscribe(MarkActiveSuccess, MarkActiveError, MarkActiveComplete))
    }

    fun inactive() {
        disposables.add(Api.markInactive(configuration, apolloClient)
                .subscribe(MarkInactiveSuccess, MarkInactiveError, MarkInactiveComplete))
    }

    /**
     * Registers the device token through Api.enableNotifications; like the other public calls, it
     * needs initialize first.
     */
    fun setFcmDeviceToken(deviceToken: String) {
        disposables.add(Api.enableNotifications(configuration, apolloClient, deviceToken)
                .subscribe(EnableNotificationsSuccess,
                        EnableNotificationsError,
                        EnableNotificationsComplete))
    }
    
    fun initialize(config: Configuration, callback: () -> Unit) {
        // This is assigned before the guard, so a repeated call still swaps in the new
        // configuration, but nothing else is rebuilt.
        configuration = config

        if (initialized) {
            Log.w("Herochat", "Herochat already initialized")
            return
        }

        initialized = true

        // Create an OkHttpClient instance that provides Authorization header with the sign-in token
        val client = OkHttpClient.Builder()
                .addInterceptor { original ->
                    val request = original.request().newBuilder()
                    // Token is read per request, so one client serves both before and after
                    // sign-in; before sign-in the header holds the text null.
                    request.addHeader("Authorization", "Bearer $token")
                    original.proceed(request.build())
                }
                .build()

        // Create an ApolloClient instance
        apolloClient = ApolloClient.builder()
                .serverUrl("https://api-graphql.chat-service.example/graphql")
                .okHttpClient(client)
                .build()

        // Initialize an Apollo client instance for SUBSCRIPTIONS
        val apolloSubscriptionClient: ApolloClient by lazy {
            // The client is lazy, so this URL is built on first use, which happens in the fetch
            // step after sign-in has set token.
            ApolloClient.builder()
                    .subscriptionTransportFactory(WebSocketSubscriptionTransport.Factory("wss://api-graphql.chat-service.example/graphql-ws?accessToken=$token", client))
                    .serverUrl("https://api-graphql.chat-service.example/graphql")
                    .okHttpClient(client)
                    .build()
        }

        // Inflate the Herochat view, so we can reference the UI elements
        val view = LayoutInflater.from(context).inflate(R.layout.herochat_view, this, true)

        // Initialize all the UI elements
        messageList = view.findViewById(R.id.herochat_message_list)
        sendButton = view.findViewById(R.id.herochat_send_button)
        messageInput = view.findViewById(R.id.herochat_message_input)

        // Setup our RecyclerView
        messageList.layoutManager = LinearLayoutManager(context)

        // The adapter shares this view's client, disposables and list.
        adapter = MessageAdapter(context, apolloClient, disposables, configuration, messageList)
        messageList.adapter = adapter

        // When send button is clicked reset the MessageInput field, then perform ASYNC work
        // and send the message.
        sendButton.setOnClickListener {
            // Empty input is ignored; otherwise the text is copied before resetInput clears the
            // field.
            if (messageInput.text.isNotEmpty()) {
                val messageText = messageInput.text.toString()
                resetInput()
                disposables.add(Api.sendMessage(configuration, apolloClient, messageText)
                        .map {
                            // Walks the nullable response levels; if any level is null nothing is
                            // added, and the map emits Unit either way.
                            val data = it.data() as s.a.a.u.h.c?
                            val immutableToken = data?.b()
                            val inboxActivity = immutableToken?.a()
                            val messageEntry = inboxActivity?.b()

                            if (messageEntry != null) {
                                adapter.addMessage(messageEntry)
                            }
                        }
                        .subscribe(SendMessageSuccess, SendMessageError, SendMessageComplete))
            }
        }

        // Order matters here: sign-in sets token before the fetch, and the subscription client is
        // first touched only after the messages have loaded.
        disposables.add(Api.signIn(configuration, apolloClient)
                .map {
                    val data = it.data() as s.a.a.u.i.c?
                    val immutableToken = data?.b()?.b()
                    token = immutableToken?.b()
                    if (token != null){
                        // The callback fires only when a token came back, but sign-in errors are
                        // logged in every case.
                        callback()
                    }
                    Log.d("Herochat", "Siginin errors: ${it.errors()}")
                }
                .flatMap { MessageFetcher.fetchMessages(configuration, apolloClient) }
                .map {
                    adapter.addMessages(it)

                    val referralCode = configuration.referralCode()
                    // For example, a new user with 0 loaded messages and a configured referral
                    // code triggers sendButton; one loaded message skips it.
                    if (adapter.messageCount() == 0 && referralCode != null) {
                        sendButton(referralCode)
                    }

                    // Initialize the observable for Subscriptions
                    apolloSubscriptionClient.a()
                    val messageUpdatesObservable = SubscriptionService.subscribeToMessages(configuration, apolloSubscriptionClient)
                    // The positional lambdas are onError, onComplete and onNext, in that order.
                    disposables.add(messageUpdatesObservable.subscribeBy({throwable ->
                        Log.e("Herochat", "Failed when setting up subscriptions", throwable)
                    }, {
                        Log.d("Herochat", "Completed setting up subscriptions")
                    }, {
                        val data = it.data()
                        val inboxActivity = data?.b()?.a()
                        val messageEntry = inboxActivity?.b()

                        if (messageEntry != null) {
                            adapter.addMessage(messageEntry)
                            // Scrolls to the last index; for example, 5 messages scroll to
                            // position 4.
                            messageList.scrollToPosition(adapter.messageCount()-1)
                        }
                    }))
                }
                .subscribe(FetchMessagesSuccess, FetchMessagesError, FetchMessagesComplete))
    }

    fun setMetadata(firstName : String?, lastName : String?, name : String?) {
        disposables.add(Api.setMetadata(configuration, firstName, lastName, name, apolloClient)
                .subscribe(SetMetadataSuccess, SetMetadataError, SetMetadataComplete))
    }

    override fun onDetachedFromWindow() {
        // clear disposes the current subscriptions but leaves the container usable, so later calls
        // can still add to it.
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
