/*
 * Contract for observing top-up availability and the slider limits.
 */
package app.topup2

import app.dto.TopUpAvailable
import io.reactivex.Flowable

interface ProvideTopUpInteractor {
    fun getTopUpStatus() : Flowable<TopUpAvailable>
}
