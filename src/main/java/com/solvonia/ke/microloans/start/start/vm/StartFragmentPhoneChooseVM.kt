/*
 * Contract for a start-screen view model that streams a register strategy as an untyped value,
 * button visibility flags, nullable permission-lack strings, errors and loading state.
 */
package com.solvonia.ke.microloans.start.start.vm

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import app.permission.rationale.PermissionRationale as ErrorEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

interface StartFragmentPhoneChooseVM : ViewModelContract {
    val compositeDisposable: CompositeDisposable
    override val exceptionHandling: Flowable<ErrorEvent>
    override val loadingStateOnUi: Flowable<Boolean>
    fun provideRegisterStrategy(): Flowable<Any>
    fun showHideButtons(): Flowable<Boolean>
    fun showRegisterButton(): Flowable<Boolean>
    val permissionLack: Flowable<String?>
}
