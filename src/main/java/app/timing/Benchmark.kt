package app.timing

import app.time.Clock

internal fun measureMillis(code: () -> Unit): Double {
    return measureWithElapsed(code).second
}

internal fun <T> measureTimed(code: () -> T): Pair<T, Double> {
    val measured = measureWithElapsed(code)
    return Pair(measured.first, measured.second)
}

// Runs the code and pairs its result with the elapsed time in milliseconds.
private fun <T> measureWithElapsed(code: () -> T): Pair<T, Double> {
    val start = Clock.nanoTime()
    // If code throws, the exception propagates and no time is returned.
    val result = code()
    val elapsed = Clock.nanoTime() - start
    // Dividing by a Double keeps the fraction: 1_500_000 ns gives 1.5 ms.
    val millis = elapsed / 1_000_000.0
    return Pair(result, millis)
}
