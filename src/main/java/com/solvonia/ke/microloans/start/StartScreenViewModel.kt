package com.solvonia.ke.microloans.start

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import app.phone.LoginData
import app.permission.rationale.PermissionRationale

/**
 * Contract the start activity relies on: loadData triggers the login data fetch and
 * subscribeToStream exposes its results, alongside loading, error and permission streams and the
 * disposables container.
 */
interface StartScreenViewModel : ViewModelContract {
    fun loadData()
    fun subscribeToStream(): Flowable<LoginData>
    override val loadingStateOnUi: Flowable<Boolean>
    override val exceptionHandling: Flowable<PermissionRationale>
    val compositeDisposable: CompositeDisposable
    val permissionLack: Flowable<String>
}
