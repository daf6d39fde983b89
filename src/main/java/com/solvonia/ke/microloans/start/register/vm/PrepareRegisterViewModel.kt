package com.solvonia.ke.microloans.start.register.vm

import app.permission.rationale.PermissionRationale
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.f
import app.dto.RegisterRequest

interface PrepareRegisterViewModel : ViewModelContract {
    /**
     * Same members as in RegisterViewModel, kept separate so each screen binds only to its own
     * contract.
     */
    val compositeDisposable: xe.a
    override val loadingStateOnUi: f<Boolean>
    val permissionLack: f<String>
    override val exceptionHandling: f<PermissionRationale>
    val isRegisterPossible: f<Boolean>

    fun setRegisterModelDto(registerDto: RegisterRequest)
    fun provideRegisterDto(): f<RegisterRequest>

    /**
     * Gives the request as a plain value, unlike provideRegisterDto, which gives it wrapped in f.
     */
    fun provideSimpleRegisterDto(): RegisterRequest

    fun provideStep(): f<Int>

    fun askForData()

    val isPromoCodeWarningVisible: f<Boolean>
    fun blockPromoCode(): f<Boolean>
}
