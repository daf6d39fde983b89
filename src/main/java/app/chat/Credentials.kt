/*
 * Pairs a user id with a password, compared by value.
 */
package app.chat

data class Credentials(val userId: String, val password: String)
