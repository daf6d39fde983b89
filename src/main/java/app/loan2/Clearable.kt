/*
 * Contract for components that wipe the data they hold, with the result reported as a Completable.
 */
package app.loan2

import io.reactivex.Completable

interface Clearable {
    fun clearData(): Completable
}
