/*
 * Contract for the phone-code verification view model: callers set code, call verifyCode and watch
 * the exposed streams, while changePhoneNumber reports its outcome through callbacks.
 */
package com.solvonia.ke.microloans.start.phone_verification.vm

import com.solvonia.core.utils_android.mvvm.ViewModelContract

import app.dto.CodeVerificationDto

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

import app.permission.rationale.PermissionRationale

interface VerifyCodeVM:ViewModelContract {

    /**
     * Holds the subscriptions the view model starts.
     */
    val compositeDisposable: CompositeDisposable

    fun changePhoneNumber(number:String,success: ()->Unit,fail: ()->Unit)
    fun verifyCode()
    var code:CodeVerificationDto
    val codeSendingState: Completable
    val permissionLack: Flowable<String>
    override val exceptionHandling: Flowable<PermissionRationale>
    override val loadingStateOnUi: Flowable<Boolean>
}
