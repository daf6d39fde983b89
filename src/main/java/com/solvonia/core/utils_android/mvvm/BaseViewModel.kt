/*
 * Base view model that exposes three internal processors as read-only Flowables: loading state,
 * PermissionRationale errors and missing-permission names. Subclasses push values through the
 * protected processors. onCleared completes all three streams so subscribers finish, then disposes
 * the subscriptions the subclass collected.
 */
package com.solvonia.core.utils_android.mvvm

import androidx.lifecycle.ViewModel

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

import app.permission.rationale.PermissionRationale

abstract class BaseViewModel : ViewModel(), ViewModelContract {

    /**
     * Inner Values Processor
     */
    protected val showLoadingOnUiProcessor = BehaviorProcessor.createDefault(false)

    /**
     * A publish processor, so only subscribers present at emission time see an error; nothing is
     * replayed later.
     */
    protected val errorProcessor = PublishProcessor.create<PermissionRationale>()


    /**
     * Out Provider
     * THis is where the page will get the Values / Events from
     */
    override val loadingStateOnUi: Flowable<Boolean> = showLoadingOnUiProcessor

    override val exceptionHandling: Flowable<PermissionRationale> = errorProcessor


    open val compositeDisposable = CompositeDisposable()




    override fun onCleared() {
        super.onCleared()
        showLoadingOnUiProcessor.onComplete()
        errorProcessor.onComplete()
        // This processor is declared further down but is initialized at construction, so it exists
        // by the time onCleared runs.
        permissionProcessor.onComplete()
        compositeDisposable.dispose()
    }


    /**
     *  Permission related Events
     */
    //passes the Permission String
    protected val permissionProcessor = BehaviorProcessor.create<String>()
    /**
     * A behavior processor without a default: new subscribers get the latest permission name, or
     * nothing until one is emitted.
     */
    open val permissionLack: Flowable<String> = permissionProcessor


}
