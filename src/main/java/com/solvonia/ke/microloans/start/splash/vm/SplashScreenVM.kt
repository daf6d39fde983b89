package com.solvonia.ke.microloans.start.splash.vm

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.f
import io.reactivex.u_2
import app.permission.rationale.PermissionRationale

interface SplashScreenVM: ViewModelContract {

    override val loadingStateOnUi: f<Boolean>
    override val exceptionHandling: f<PermissionRationale>
    val permissionLack: f<String>

    val compositeDisposable: xe.a

    /**
     * Returns the strategy the splash screen should apply to its host.
     */
    fun reactOnSplash(): u_2<SplashScreenStrategy>
}
