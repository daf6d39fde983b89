/*
 * One carousel card: optional image and caption, buttons, and its author.
 */
package app.chat

data class CarouselElement(
    val id: String,
    val imageUrl: String?,
    val caption: String?,
    val buttons: List<Button>,
    val author: User,
)
