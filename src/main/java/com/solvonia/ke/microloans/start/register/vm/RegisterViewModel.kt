/*
 * Declares what the registration-submitting screen binds to: loading, permission and rationale
 * streams, plus registerSuccess, which emits the FragmentStep values the view reacts to.
 */
package com.solvonia.ke.microloans.start.register.vm

import app.permission.rationale.PermissionRationale
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import auth.flow.FragmentStep
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

interface RegisterViewModel : ViewModelContract {

    val compositeDisposable: CompositeDisposable
    override val loadingStateOnUi: Flowable<Boolean>
    val permissionLack: Flowable<String>
    override val exceptionHandling: Flowable<PermissionRationale>
    val registerSuccess: Flowable<FragmentStep>

    /**
     * Takes a no-argument callback instead of returning a stream.
     */
    fun register(callback: () -> Unit)
}
