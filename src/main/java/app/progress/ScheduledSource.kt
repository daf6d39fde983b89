/*
 * Wraps a value in a Single tied to a given scheduler.
 */
package app.progress

import io.reactivex.Scheduler
import io.reactivex.Single

interface ScheduledSource<T> {

    fun createSingle(value: T, scheduler: Scheduler): Single<T>
}
