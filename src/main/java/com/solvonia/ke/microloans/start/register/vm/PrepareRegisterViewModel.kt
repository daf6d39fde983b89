/*
 * Declares what a registration-preparation screen binds to. It offers Rx streams for loading,
 * missing permissions, permission rationales, registration readiness, the current step and
 * promo-code state. It also lets callers set the RegisterModelDto being built and read it back.
 */
package com.solvonia.ke.microloans.start.register.vm

import app.permission.rationale.PermissionRationale
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import app.dto.RegisterModelDto

interface PrepareRegisterViewModel : ViewModelContract {
    val compositeDisposable: CompositeDisposable
    override val loadingStateOnUi: Flowable<Boolean>
    val permissionLack: Flowable<String>
    override val exceptionHandling: Flowable<PermissionRationale>
    fun isRegisterPossible(): Flowable<Boolean>

    fun setRegisterModelDto(registerDto: RegisterModelDto)
    fun provideRegisterDto(): Flowable<RegisterModelDto>

    /**
     * Returns the DTO as a plain value, for callers that cannot subscribe to provideRegisterDto.
     */
    fun provideSimpleRegisterDto(): RegisterModelDto

    fun provideStep(): Flowable<Int>

    fun askForData()

    fun isPromoCodeWarningVisible(): Flowable<Boolean>
    fun blockPromoCode(): Flowable<Boolean>
}
