/*
 * A width and height pair; uploads in ConversationRepositoryImpl leave it null.
 */
package app.chat

data class Dimensions(val width: Int, val height: Int)
