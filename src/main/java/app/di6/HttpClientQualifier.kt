package app.di6

/**
 * Tells the chat's OkHttp clients apart in Koin (used through named(...)).
 */
enum class HttpClientQualifier {
    GRAPHQL_NOT_AUTHENTICATED,
    GRAPHQL_AUTHENTICATED,
    GRAPHQL_AUTHENTICATED_WEB_SOCKET,
    REST_AUTHENTICATED,
}
