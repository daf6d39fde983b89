/*
 * Wraps a PinDto into a NewPin request body and returns the API's Completable directly to the
 * caller.
 */
package feature.pin

import app.dto.PinDto
import app.network.api.ChangePinApi
import com.solvonia.ke.microloans.network.jsons.NewPin
import io.reactivex.Completable

/** Sends the new pin through [ChangePinApi]. */
class ApiPinChangeInteractor(private val api: ChangePinApi) : PinChangeInteractor {
    override fun changePin(dto: PinDto): Completable = api.changePin(NewPin(dto))
}
