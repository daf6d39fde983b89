/*
 * Splash view-model contract: it narrows the base contract's loading and error streams, adds a
 * stream of lacking permissions and a disposable container, and yields the strategy to run.
 */
package com.solvonia.ke.microloans.start.splash.vm

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.permission.rationale.PermissionRationale

interface SplashScreenVM: ViewModelContract {

    override val loadingStateOnUi: Flowable<Boolean>
    override val exceptionHandling: Flowable<PermissionRationale>
    val permissionLack: Flowable<String>

    val compositeDisposable: CompositeDisposable

    fun reactOnSplash(): Single<SplashScreenStrategy>
}
