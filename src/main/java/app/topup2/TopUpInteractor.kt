/*
 * Contract for submitting a top-up, reporting only completion or failure.
 */
package app.topup2

import app.dto.TopUpDto
import io.reactivex.Completable

interface TopUpInteractor {
    fun topUp(dto: TopUpDto): Completable
}
