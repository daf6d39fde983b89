/*
 * This is the contract the SMS step uses: sendSms starts a request, endSmsSending signals
 * completion, and hasSmsBeenSended reports whether an earlier request succeeded.
 */
package com.solvonia.ke.microloans.start.phone_verification.vm

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

interface SendSmsVM : ViewModelContract {

    fun hasSmsBeenSended(): Boolean

    val endSmsSending: Completable

    val permissionLack: Flowable<String>

    val compositeDisposable: CompositeDisposable

    fun sendSms()


}
