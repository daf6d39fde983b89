/*
 * Contract for a view model that streams permission lists to request, reports missing permissions,
 * errors and loading state, and limits repeat requests.
 */
package com.solvonia.ke.microloans.start.start.vm

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import app.permission.rationale.PermissionRationale as ErrorEvent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

interface PermissionViewModel : ViewModelContract {
    val compositeDisposable: CompositeDisposable
    override val exceptionHandling: Flowable<ErrorEvent>
    override val loadingStateOnUi: Flowable<Boolean>
    val permissionLack: Flowable<String>
    fun permissionToAsk(): Flowable<List<String>>
    fun refresh()
    fun shouldAskOneMoreTime(): Boolean
}
