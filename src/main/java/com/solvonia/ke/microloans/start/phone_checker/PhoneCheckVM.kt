package com.solvonia.ke.microloans.start.phone_checker

import com.solvonia.ke.microloans.network.jsons.ProceedResult
import io.reactivex.Flowable

/**
 * What the phone-number screens ask of the number check.
 */
interface PhoneCheckVM {
    fun canBeProceed(): Flowable<ProceedResult>
    fun loading(): Flowable<Boolean>
    fun provideCurrentPhone(): String
    fun toolbarBackButtonClicked()
    fun updatePhone(phone: String)
}
