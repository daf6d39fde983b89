package app.converter

import app.chat.AuthState
import priledex.Configuration
import priledex.Identity
import priledex.Metadata

/**
 * Turns the SDK's public configuration and metadata into the chat's own types.
 */
internal class ChapterStore {
    fun convertConfiguration(configuration: Configuration): app.chat.Configuration = app.chat.Configuration(
        instanceId = configuration.instanceId,
        conversationInitReferral = configuration.conversationInitReferral ?: "",
        authenticationType = when (val identity = configuration.identity) {
            Identity.Anonymous -> AuthState.Unauthenticated
            is Identity.Jwt -> AuthState.JwtToken(identity.userId, identity.conversationId, identity.token)
        },
        chatHost = System.getProperty(CHAT_BASE_URL_PROPERTY) ?: DEFAULT_CHAT_HOST,
    )

    fun convertMetadata(metadata: Metadata): app.chat.Metadata = app.chat.Metadata(
        firstName = metadata.firstName,
        lastName = metadata.lastName,
        name = metadata.name,
        phoneNumber = metadata.phoneNumber,
    )

    companion object {
        /** A system property that points the chat at another server, e.g. http://127.0.0.1:8080. */
        const val CHAT_BASE_URL_PROPERTY = "chat.baseUrl"

        const val DEFAULT_CHAT_HOST = "messaging.example"
    }
}
