package views

/**
 * A bubble's fill: one colour or a gradient between two.
 */
sealed class BubbleColorType {
    data class ChatThemeSingle(val color: Int) : BubbleColorType()

    data class ChatThemeColorPair(val startColor: Int, val endColor: Int) : BubbleColorType()
}
