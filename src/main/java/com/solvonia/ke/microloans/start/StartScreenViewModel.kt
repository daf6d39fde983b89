package com.solvonia.ke.microloans.start

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import io.reactivex.f
import app.phone.LoginData
import app.permission.rationale.PermissionRationale

interface StartScreenViewModel : ViewModelContract {
    fun loadData()
    /**
     * Only values loaded through loadData arrive here; failures are reported elsewhere.
     */
    fun subscribeToStream(): f<LoginData>
    override val loadingStateOnUi: f<Boolean>
    override val exceptionHandling: f<PermissionRationale>
    val compositeDisposable: xe.a
    val permissionLack: f<String>
}
