package com.solvonia.ke.microloans.start.register.vm

import app.permission.rationale.PermissionRationale
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import auth.flow.FragmentStep
import io.reactivex.f

interface RegisterViewModel : ViewModelContract {

    val compositeDisposable: xe.a
    override val loadingStateOnUi: f<Boolean>
    val permissionLack: f<String>
    override val exceptionHandling: f<PermissionRationale>
    val registerSuccess: f<FragmentStep>

    /**
     * Returns Unit, so callers get no result value, only the callback.
     */
    fun register(callback: () -> Unit)
}
