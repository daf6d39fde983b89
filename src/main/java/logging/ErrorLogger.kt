package logging

import timber.log.Timber

/** The app's log of errors and notable events, through Timber. */
object ErrorLogger {
    fun log(message: String) = Timber.d(message)

    fun log(throwable: Throwable) = Timber.w(throwable)

    fun e(throwable: Throwable) = Timber.e(throwable)
}
