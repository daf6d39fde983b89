/*
 * Contract for saving a partly completed registration model for later.
 */
package com.solvonia.ke.microloans.start.register.vm

import app.dto.RegisterModelDto

interface UnfinishedRegistrationInteractor {
    fun saveUnfinishedRegistration(dto: RegisterModelDto)
}
