package timing

/** Measures how long something took, e.g. how long the registration form was open. */
interface TimeMeasurer {
    fun start()

    /** Whole seconds since start(). */
    fun elapsedTime(): Int
}
