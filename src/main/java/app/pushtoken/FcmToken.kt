package app.pushtoken

/** The Firebase Cloud Messaging token of this install; empty when none was received. */
data class FcmToken(val token: String)
