package com.solvonia.core.utils_android.mvvm

import io.reactivex.Flowable

/**
 * Supplies a stream of loading flags for the UI to reflect.
 */
interface LoadingStateProvider {

    val loadingStateOnUi: Flowable<Boolean>

}
