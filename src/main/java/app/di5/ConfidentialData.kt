package app.di5

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Single

/** One reading of device data; null when it couldn't be read. */
class ConfidentialData<T>(val data: T?)

/** A source of one kind of device data (SIM cards, the phone's state). */
interface ConfidentialDataSource<T> {
    fun getConfidentialData(): Single<ConfidentialData<T>>
}

/** Reports a failed reading to Crashlytics without failing the caller. */
fun recordException(throwable: Throwable) = FirebaseCrashlytics.getInstance().recordException(throwable)
