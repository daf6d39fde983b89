package chat.message

/**
 * One element of a carousel.
 */
data class Attachment(
    val id: String,
    val imageUrl: String?,
    val caption: String?,
    val buttons: List<ActionPayload>,
    val cornerStyle: CornerStyle,
    val cellPosition: CellPosition,
    val author: Author,
)

/**
 * Where a carousel cell stands, across and down, which decides its rounded corners.
 */
enum class CellPosition {
    HORIZONTAL_ONLY_ONE_VERTICAL_ONLY_ONE,
    HORIZONTAL_FIRST_VERTICAL_ONLY_ONE,
    HORIZONTAL_MIDDLE_VERTICAL_ONLY_ONE,
    HORIZONTAL_LAST_VERTICAL_ONLY_ONE,
    HORIZONTAL_ONLY_ONE_VERTICAL_FIRST,
    HORIZONTAL_FIRST_VERTICAL_FIRST,
    HORIZONTAL_MIDDLE_VERTICAL_FIRST,
    HORIZONTAL_LAST_VERTICAL_FIRST,
    MIDDLE,
    LAST,
}
