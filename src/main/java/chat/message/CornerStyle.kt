package chat.message

/**
 * The shape of a media item: default ratio, square, or its own width and height.
 */
sealed class CornerStyle {
    object DefaultCorners : CornerStyle()

    object SquareCorners : CornerStyle()

    data class CustomCorners(val width: Int, val height: Int) : CornerStyle()
}
