package app.time

/**
 * Reads only the monotonic System.nanoTime, which is suited to elapsed intervals, not wall-clock
 * time.
 */
object Clock {
    /**
     * Gets the current value of the nanosecond-precision time source.
     *
     * This method can only be used to measure elapsed time and is not related to any other notion of
     * system or wall-clock time.
     */
    fun nanoTime(): Long = System.nanoTime()

}
