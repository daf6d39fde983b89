/*
 * Bundles an instance id, referral, authentication state and chat host as one value.
 */
package app.chat

data class Configuration(val instanceId: String, val conversationInitReferral: String, val authenticationType: AuthState, val chatHost: String)
