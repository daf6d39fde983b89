package com.solvonia.core.utils_android.mvvm

import io.reactivex.Flowable

import app.permission.rationale.PermissionRationale

/**
 * Supplies a stream of PermissionRationale values for the UI to show.
 */
interface ExceptionHandlingProvider {

    val exceptionHandling: Flowable<PermissionRationale>

}
