package network

/**
 * The chat server's GraphQL addresses for a host. A host given with its scheme (as the chat.baseUrl
 * system property gives it, e.g. http://127.0.0.1:8080) is used as it is; a bare host gets https.
 */
interface NetworkUtils {
    fun getHttpUrl(host: String): String

    fun getWebSocketUrl(host: String): String
}

class DefaultNetworkUtils : NetworkUtils {
    override fun getHttpUrl(host: String): String =
        (if ("://" in host) host.trimEnd('/') else "https://$host") + "/graphql"

    override fun getWebSocketUrl(host: String): String =
        getHttpUrl(host).replaceFirst("http", "ws")
}
