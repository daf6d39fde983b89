/*
 * Clears a list of components in list order by chaining their clearData calls with concat. Each
 * component starts only after the previous one completes, an error skips the rest, and an empty
 * list completes at once.
 */
package app.loan2

import io.reactivex.Completable

class CompositeClearable(
        private val clearList: List<Clearable>
) : Clearable {
    override fun clearData(): Completable =
            Completable.concat(
                    clearList.map(Clearable::clearData)
            )

}
