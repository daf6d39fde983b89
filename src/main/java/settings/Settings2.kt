package settings

/**
 * Bit-mask backed settings.
 *
 * Each value is optional; getters return explicit defaults/sentinels when a value is absent.
 * Whether a slot is present is tracked in [flags] with one bit per setting ID.
 */
class Settings2 {

    /** Per bit: 1 if value present, 0 if absent */
    private var flags: Int = 0
    /** Values indexed by setting id (0..9). */
    private val values = IntArray(10)

    // --- raw access ----------------------------------------------------------

    fun getValue (index: Int): Int {
        // Ignores the presence bit, so an unset slot reads as 0, and an index outside 0..9 throws.
        return values[index]
    }

    // --- getters with explicit sentinels -------------------------------------

    /** Returns the value of id 1, or -1 if not set. */
    fun getSetting1(): Int = if ((flags and (1 shl 1)) != 0) values[1] else -1

    /** Returns the value of id 7, or 65535 if not set. */
    fun getSetting7(): Int = if ((flags and (1 shl 7)) != 0) values[7] else 0xFFFF

    /** Returns the value of id 4, or [Int.MAX_VALUE] if not set. */
    fun getSetting4(): Int = if ((flags and (1 shl 4)) != 0) values[4] else Int.MAX_VALUE

    /** Returns the value of id 5, or [default] if not set. */
    fun getSetting5OrDefault(default: Int): Int =
        if ((flags and (1 shl 5)) != 0) values[5] else default

    /** Returns true if slot [id] is set. Intended for ids 0..9. */
    fun isSet(id: Int): Boolean = (flags and (1 shl id)) != 0


    // --- utility -------------------------------------------------------------

    /** Copies every value that is set in [overrides] into this instance. */
    fun merge(overrides: Settings2) {
        // Only set slots are copied, so values already set here survive unless overridden, and
        // merging an empty instance changes nothing.
        for (i in 0 until 10) {
            if (overrides.isSet(i)) {
                this.set(i, overrides.getValue(i))
            }
        }
    }

    /** Count how many values are present. */
    fun count(): Int = Integer.bitCount(flags)

    /** Sets/overrides a value by [id]; silently ignores ids outside 0..9. */
    fun set(id: Int, value: Int): Settings2 {
        // Checked before shifting because Int shl uses only the low five bits, so an id of 33
        // would otherwise set bit 1.
        if (id in 0..<values.size) {
            flags = flags or (1 shl id)
            values[id] = value
        }
        // Returns this so calls chain, e.g. set(1, 5).set(7, 8) leaves count() == 2.
        return this
    }

    companion object {
    }
}
