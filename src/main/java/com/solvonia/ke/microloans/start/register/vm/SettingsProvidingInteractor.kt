/*
 * Supplies the combined data that the registration answer pickers are built from.
 */
package com.solvonia.ke.microloans.start.register.vm

import app.dto.RegistrationSetData
import io.reactivex.Flowable

internal interface SettingsProvidingInteractor {
    fun getNeededData(): Flowable<RegistrationSetData>
}
