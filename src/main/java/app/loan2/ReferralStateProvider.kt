package app.loan2

import app.rating.RatingAction
import io.reactivex.Flowable

/**
 * Exposes a stream of RatingAction values.
 */
interface ReferralStateProvider {
    fun observeState(): Flowable<RatingAction>
}
