/*
 * Contract for sending a new pin, with the returned Completable signalling the outcome.
 */
package feature.pin

import app.dto.PinDto
import io.reactivex.Completable

interface PinChangeInteractor {
    fun changePin(newPin: PinDto): Completable
}
