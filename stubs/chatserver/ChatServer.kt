package chatserver

// Stand-in for the chat backend that the chat SDK's Apollo clients call (the operations in
// src/main/java/unnamed/). The real backend can't be had, so this small server runs on this
// machine: OkHttp's MockWebServer answering GraphQL over HTTP at /graphql (POST
// {"operationName","variables","query"}, dispatched on the operation name) and subscriptions over
// a websocket at the same path in the graphql-ws protocol that Apollo Android 2's
// WebSocketSubscriptionTransport speaks (connection_init/connection_ack, start/data/complete,
// stop, connection_terminate). It keeps users, tokens, conversations and their messages in
// memory; what a user sends is stored and numbered, what the agent sends also goes to the
// conversation's subscribers. A
// signed-in request carries "Authorization: Bearer <token>" (HTTP) or ?accessToken=<token>
// (websocket); without a valid token the answer is HTTP 401. Files go up as a multipart POST to
// /api/files/<conversationId> (answer {"fileId"}) and come down from /files/<fileId>.
//
// The agent's side is explicit calls: agentText, agentQuickButtons, agentFile, agentTyping,
// setWidgetStatus, setWidgetConfig. Every request is printed with the prefix [chat].

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.util.UUID

object ChatServer {
    class User(val userId: String, val instanceId: String, val password: String?)
    class Message(val id: String, val conversationId: String, val time: Long, val authorId: String, val payload: JsonObject, var status: String)
    class Conversation(val id: String, val userId: String) {
        val messages = mutableListOf<Message>()
        var preview: String? = null
        var active = false
        var fcmToken: String? = null
        var metadata: JsonObject? = null
        var referral: String? = null
        var delivered = 0L
        var read = 0L
    }
    private class Sub(val socket: WebSocket, val id: String, val conversationId: String)

    const val AGENT_ID = "agent"
    private val gson = Gson()
    private val lock = Any()
    private var server: MockWebServer? = null
    val users = mutableMapOf<String, User>()
    private val tokens = mutableMapOf<String, String>()
    val conversations = mutableMapOf<String, Conversation>()
    val files = mutableMapOf<String, ByteArray>()
    private val subs = mutableListOf<Sub>()
    private var lastTime = 0L
    @Volatile private var widgetStatus = "ACTIVE"
    private var lastConversationId: String? = null

    /** Starts the server on 127.0.0.1 (any free port) once; returns its base URL, e.g. http://127.0.0.1:1234. */
    fun start(): String = synchronized(lock) {
        server?.let { return baseUrl() }
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        baseUrl()
    }

    fun baseUrl(): String = server!!.url("/").toString().trimEnd('/')

    private fun log(s: String) = println("[chat] $s")

    private fun handle(r: RecordedRequest): MockResponse {
        val url = r.requestUrl!!
        val path = url.encodedPath
        if (r.getHeader("Upgrade").equals("websocket", true)) {
            val user = synchronized(lock) { tokens[url.queryParameter("accessToken")] }
            log("websocket ${if (user == null) "refused" else "for $user"}")
            if (socketsDown) return MockResponse().setResponseCode(503)
            if (user == null) return MockResponse().setResponseCode(401)
            return MockResponse().withWebSocketUpgrade(SocketListener(user))
        }
        val token = r.getHeader("Authorization")?.removePrefix("Bearer ")
        val userId = synchronized(lock) { tokens[token] }
        if (path.startsWith("/api/files/")) return upload(r, userId, path.removePrefix("/api/files/"))
        if (path.startsWith("/files/")) {
            val bytes = synchronized(lock) { files[path.removePrefix("/files/")] } ?: return MockResponse().setResponseCode(404)
            return MockResponse().setBody(Buffer().write(bytes))
        }
        if (path != "/graphql") return MockResponse().setResponseCode(404)
        val body = JsonParser.parseString(r.body.readUtf8()).asJsonObject
        val op = body["operationName"]?.asString ?: ""
        val vars = body["variables"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        log("$op $vars")
        return try {
            val data = synchronized(lock) { operation(op, vars, userId) }
            json(JsonObject().apply { add("data", data) })
        } catch (e: Unauthorized) {
            MockResponse().setResponseCode(401).setBody("{\"errors\":[{\"message\":\"unauthorized\"}]}")
        } catch (e: IllegalArgumentException) {
            json(JsonObject().apply {
                add("data", JsonNull.INSTANCE)
                add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", e.message) }) })
            })
        }
    }

    private class Unauthorized : RuntimeException()

    private fun json(o: JsonElement) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(o))

    private fun JsonObject.str(name: String) = this[name]?.takeUnless { it.isJsonNull }?.asString

    /** The conversation a signed-in user may act in: made on first use, owned by the first user who acts in it. */
    private fun conversationOf(vars: JsonObject, userId: String?): Conversation {
        if (userId == null) throw Unauthorized()
        val id = vars.str("conversationId") ?: throw IllegalArgumentException("conversationId missing")
        val c = conversations.getOrPut(id) { Conversation(id, userId) }
        if (c.userId != userId) throw Unauthorized()
        lastConversationId = id
        return c
    }

    private fun operation(op: String, vars: JsonObject, userId: String?): JsonObject {
        val data = JsonObject()
        when (op) {
            "SignUp" -> {
                // The user takes the id the app made for it (authorId): the app's conversation goes by that id.
                val user = User(vars.str("authorId") ?: UUID.randomUUID().toString(), vars.str("instanceId")!!, UUID.randomUUID().toString())
                users[user.userId] = user
                data.add("signup", obj("SignupResult", "userId" to user.userId, "password" to user.password))
            }
            "SignIn" -> {
                val authorId = vars.str("authorId")!!
                val user = when (vars.str("authType")) {
                    // A JWT user is known by the token it brings; the token itself is not checked here.
                    "JWT" -> users.getOrPut(authorId) { User(authorId, vars.str("instanceId")!!, null) }
                        .takeIf { vars.str("authToken") != null }
                    else -> users[authorId]?.takeIf { it.password != null && it.password == vars.str("password") }
                } ?: throw Unauthorized()
                val token = UUID.randomUUID().toString()
                tokens[token] = user.userId
                data.add("signin", obj("SigninResult", "result" to obj("Token", "token" to token), "errors" to null))
            }
            "WidgetConfig" -> {
                if (userId == null) throw Unauthorized()
                data.add("widgetConfig", obj("WidgetConfig", "status" to widgetStatus, "whitelabel" to whitelabel))
            }
            "Messages" -> {
                val c = conversationOf(vars, userId)
                // offset is a time: a page is the newest entriesPerPage messages older than it; next is
                // the time of the page's oldest message while older ones remain.
                val offset = vars["offset"].asLong
                val perPage = vars["entriesPerPage"].asInt
                val older = c.messages.filter { it.time < offset }
                val page = older.takeLast(perPage)
                // The page goes out newest first, as the app keeps its messages.
                val edges = JsonArray().apply { page.reversed().forEach { add(obj("MessageEdge", "node" to messageJson(it))) } }
                data.add("messages", obj("MessagesPage", "next" to if (older.size > page.size) page.first().time else null, "edges" to edges))
            }
            "SendMessage" -> {
                val c = conversationOf(vars, userId)
                data.add("sendMessage", messageJson(post(c, userId!!, payload("Text", "value" to vars.str("text")!!))))
            }
            "SendButton" -> {
                val c = conversationOf(vars, userId)
                data.add("sendButton", messageJson(post(c, userId!!, payload("Button", "buttonId" to vars.str("buttonId")!!))))
            }
            "SendReferral" -> {
                val c = conversationOf(vars, userId)
                c.referral = vars.str("referralId")
                // The answer is a message of a kind the chat does not show; it is not kept in the history.
                data.add("sendReferral", messageJson(Message(UUID.randomUUID().toString(), c.id, now(), userId!!, payload("Referral"), "SENT")))
            }
            "read", "delivered" -> {
                val c = conversationOf(vars, userId)
                val time = vars["time"].asLong
                if (op == "read") c.read = maxOf(c.read, time) else c.delivered = maxOf(c.delivered, time)
                // The user's own messages up to that time take the agent's side of the status.
                c.messages.filter { it.authorId == userId && it.time <= time }.forEach {
                    if (op == "read") it.status = "READ" else if (it.status != "READ") it.status = "DELIVERED"
                }
                data.addProperty(op, time.toString())
            }
            "active", "Inactive" -> {
                val c = conversationOf(vars, userId)
                c.active = op == "active"
                data.add(op.lowercase(), obj("ActivityResult", "errors" to null))
            }
            "UpdateMessagePreview" -> {
                conversationOf(vars, userId).preview = vars.str("previewText")
                data.addProperty("updateMessagePreview", "OK")
            }
            "metadata" -> {
                conversationOf(vars, userId).metadata = vars
                data.add("metadata", obj("MetadataResult", "errors" to null))
            }
            "FcmToken" -> {
                conversationOf(vars, userId).fcmToken = vars.str("fcmToken")
                data.add("fcmToken", obj("FcmTokenResult", "errors" to null))
            }
            "FileStatus" -> {
                conversationOf(vars, userId)
                val fileId = vars.str("fileId")!!
                data.add("fileStatus", obj("FileStatus", "fileId" to fileId, "status" to if (files.containsKey(fileId)) "READY" else "NOT_FOUND"))
            }
            else -> throw IllegalArgumentException("unknown operation $op")
        }
        return data
    }

    private fun upload(r: RecordedRequest, userId: String?, conversationId: String): MockResponse {
        val c = synchronized(lock) { conversations[conversationId] }
        if (userId == null || c == null || c.userId != userId) return MockResponse().setResponseCode(401)
        val fileId = UUID.randomUUID().toString()
        // A multipart body keeps the file in its first part; that part's Content-Type names the type.
        val boundary = (r.getHeader("Content-Type") ?: "").substringAfter("boundary=", "")
        val (bytes, type) = if (boundary.isEmpty()) r.body.readByteArray() to (r.getHeader("Content-Type") ?: "")
            else okhttp3.MultipartReader(r.body, boundary).use { m -> m.nextPart()!!.let { it.body.readByteArray() to (it.headers["Content-Type"] ?: "") } }
        log("upload ${bytes.size} bytes ($type) into $conversationId")
        synchronized(lock) {
            files[fileId] = bytes
            post(c, userId, filePayload(fileId, fileType(type + String(bytes.take(2000).toByteArray(), Charsets.ISO_8859_1))))
        }
        return json(JsonObject().apply { addProperty("fileId", fileId) })
    }

    private fun fileType(head: String) = when {
        "image/png" in head -> "PNG"
        "image/gif" in head -> "GIF"
        "video/mp4" in head -> "MP4"
        "application/pdf" in head -> "PDF"
        else -> "JPEG"
    }

    private fun filePayload(fileId: String, type: String) =
        payload("File", "fileId" to fileId, "url" to "${baseUrl()}/files/$fileId", "fileType" to type, "dimensions" to null)

    private fun obj(typename: String, vararg fields: Pair<String, Any?>) = JsonObject().apply {
        addProperty("__typename", typename)
        fields.forEach { (k, v) -> add(k, toJson(v)) }
    }

    private fun payload(typename: String, vararg fields: Pair<String, Any?>) = obj(typename, *fields)

    private fun toJson(v: Any?): JsonElement = when (v) {
        null -> JsonNull.INSTANCE
        is JsonElement -> v
        else -> gson.toJsonTree(v)
    }

    private fun messageJson(m: Message): JsonObject {
        val user = users[m.authorId]
        val metadata = obj("AuthorMetadata", "instanceId" to user?.instanceId, "appId" to "app", "userId" to m.authorId,
            "firstName" to if (m.authorId == AGENT_ID) "Support" else null, "lastName" to null, "profilePictureUrl" to null)
        return obj("Message", "id" to m.id, "time" to m.time,
            "author" to obj("Author", "appId" to "app", "userId" to m.authorId, "metadata" to metadata),
            "payload" to m.payload, "status" to m.status)
    }

    /** This machine's time in milliseconds, kept strictly increasing: a message in the same millisecond as the last gets the next one. */
    private fun now(): Long {
        lastTime = maxOf(System.currentTimeMillis(), lastTime + 1)
        return lastTime
    }

    /** Stores a message in the conversation, stamped with the time it is taken, and sends it to the conversation's subscribers. */
    private fun post(c: Conversation, authorId: String, payload: JsonObject): Message {
        val m = Message(UUID.randomUUID().toString(), c.id, now(), authorId, payload, "SENT")
        // Typing is shown live only, not kept in the history.
        if (payload["__typename"].asString != "TypingOn") c.messages += m
        val data = JsonObject().apply { add("data", JsonObject().apply { add("newMessage", messageJson(m)) }) }
        // Only the agent's side goes out live: the app shows what its user sends from its own answer.
        if (authorId != c.userId) subs.filter { it.conversationId == c.id }.forEach { send(it.socket, "data", it.id, data) }
        log("message ${payload["__typename"].asString} by $authorId into ${c.id}")
        return m
    }

    private fun send(socket: WebSocket, type: String, id: String?, payload: JsonElement?) {
        socket.send(gson.toJson(JsonObject().apply {
            addProperty("type", type)
            id?.let { addProperty("id", it) }
            payload?.let { add("payload", it) }
        }))
    }

    private class SocketListener(val userId: String) : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val msg = JsonParser.parseString(text).asJsonObject
            val id = msg["id"]?.asString
            log("ws ${msg["type"].asString} ${id ?: ""}")
            synchronized(lock) {
                when (msg["type"].asString) {
                    "connection_init" -> send(webSocket, "connection_ack", null, null)
                    "start" -> {
                        val payload = msg["payload"].asJsonObject
                        val vars = payload["variables"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                        try {
                            conversationOf(vars, userId)
                            subs += Sub(webSocket, id!!, vars.str("conversationId")!!)
                        } catch (e: RuntimeException) {
                            send(webSocket, "error", id, JsonObject().apply { addProperty("message", "unauthorized") })
                        }
                    }
                    "stop" -> { subs.removeAll { it.socket == webSocket && it.id == id }; send(webSocket, "complete", id, null) }
                    "connection_terminate" -> { subs.removeAll { it.socket == webSocket }; webSocket.close(1000, null) }
                    else -> {}
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { synchronized(lock) { subs.removeAll { it.socket == webSocket } } }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { synchronized(lock) { subs.removeAll { it.socket == webSocket } } }
    }

    // The agent's side.

    private fun conversation(conversationId: String) = conversations[conversationId] ?: error("no conversation $conversationId")

    fun agentText(conversationId: String, text: String) = synchronized(lock) {
        log("agent writes into $conversationId: $text")
        post(conversation(conversationId), AGENT_ID, payload("Text", "value" to text)).id
    }

    fun agentQuickButtons(conversationId: String, message: String, vararg buttons: Pair<String, String>) = synchronized(lock) {
        val list = JsonArray().apply { buttons.forEach { (caption, id) -> add(obj("QuickButton", "caption" to caption, "buttonId" to id)) } }
        post(conversation(conversationId), AGENT_ID, payload("QuickButtonsTemplate", "message" to message, "buttons" to list)).id
    }

    fun agentFile(conversationId: String, bytes: ByteArray, type: String) = synchronized(lock) {
        val fileId = UUID.randomUUID().toString()
        files[fileId] = bytes
        post(conversation(conversationId), AGENT_ID, filePayload(fileId, type)).id
    }

    fun agentTyping(conversationId: String) = synchronized(lock) {
        post(conversation(conversationId), AGENT_ID, payload("TypingOn", "placeholder" to "typing")).id
    }

    /** ACTIVE or OUT_OF_ORDER, as the widget configuration reports it. */
    fun setWidgetStatus(status: String) { widgetStatus = status; log("widget status $status") }

    /** The conversation a user acted in last. */
    fun lastConversation() = synchronized(lock) { conversations[lastConversationId]!! }

    /** Whether a websocket subscription listens to the conversation's new messages. */
    fun subscribed(conversationId: String) = synchronized(lock) { subs.any { it.conversationId == conversationId } }

    /** The texts stored in a conversation, oldest first. */
    fun texts(conversationId: String) = synchronized(lock) {
        conversation(conversationId).messages.mapNotNull { it.payload["value"]?.asString }
    }

    /** The conversations the given user has acted in. */
    fun conversationsOf(userId: String) = synchronized(lock) { conversations.values.filter { it.userId == userId } }

    /** Forgets a user's password, as a server that lost the account would: the next credential sign-in gets 401. */
    fun forgetUser(userId: String) = synchronized(lock) { users.remove(userId); log("user $userId forgotten") }

    @Volatile private var whitelabel = false

    /** The widget configuration WidgetConfig answers: its status (ACTIVE or OUT_OF_ORDER) and whitelabel flag; plain values unless set. */
    fun setWidgetConfig(status: String = "ACTIVE", whitelabel: Boolean = false) {
        widgetStatus = status
        this.whitelabel = whitelabel
        log("widget config $status, whitelabel $whitelabel")
    }

    /** An action button from the agent: a link the user's browser opens. */
    fun agentUrlButton(conversationId: String, message: String, caption: String, url: String) = synchronized(lock) {
        post(conversation(conversationId), AGENT_ID, payload("UrlButtonTemplate", "message" to message, "caption" to caption, "url" to url)).id
    }

    /** An action button from the agent: a number the user's phone dials. */
    fun agentCallButton(conversationId: String, message: String, caption: String, phoneNumber: String) = synchronized(lock) {
        post(conversation(conversationId), AGENT_ID, payload("CallButtonTemplate", "message" to message, "caption" to caption, "phoneNumber" to phoneNumber)).id
    }

    @Volatile private var socketsDown = false

    /** Loses the websockets (true): open ones are cut and new ones refused, until called with false. */
    fun setSocketsDown(down: Boolean) {
        socketsDown = down
        log("websockets ${if (down) "down" else "up"}")
        if (down) synchronized(lock) { subs.map { it.socket }.distinct().forEach { it.close(1001, "going away") }; subs.clear() }
    }
}
