/*
 * Contract the pending-registration screen observes: a Single yielding the next FragmentStep once
 * registration completes, a Single yielding an error rationale on failure, plus loading, error and
 * permission streams.
 */
package com.solvonia.ke.microloans.start.pending_register.vm

import app.permission.rationale.PermissionRationale
import auth.flow.FragmentStep
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

interface PendingRegisterVM : ViewModelContract {

    fun registrationFailed(): Single<PermissionRationale>

    fun provideStrategyFlow():Single<FragmentStep>

    val permissionLack:Flowable<String>

    val compositeDisposable: CompositeDisposable

    override val exceptionHandling: Flowable<PermissionRationale>

    override val loadingStateOnUi: Flowable<Boolean>
}
