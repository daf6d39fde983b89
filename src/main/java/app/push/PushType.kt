/*
 * Push categories with integer codes; fromCode maps a code back to its entry, or to null when the
 * code is unknown.
 */
package app.push

enum class PushType(val code: Int) {
    OTHER(0),
    PRILEDEX(1);

    companion object PushTypeLookup {
        fun fromCode(code: Int): PushType? = when(code) {
            PushType.OTHER.code -> PushType.OTHER
            PushType.PRILEDEX.code -> PushType.PRILEDEX
            else -> null
        }
    }
}
