/*
 * Loads login data once per loadData call on the RxUtils schedulers and relays each result into a
 * replaying processor that subscribeToStream exposes; failures become error dialogs on
 * errorProcessor instead.
 */
package com.solvonia.ke.microloans.start

import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import app.phone.LoginData
import app.phone.LoginDataProvider
import app.progress.RxUtils

internal class StartViewModel(
    private val loginDataProvider: LoginDataProvider,
    private val rxUtils: RxUtils
) : BaseViewModel(),
    StartScreenViewModel {


    /**
     * BehaviorProcessor replays the latest login data to late subscribers, so the screen gets it
     * even if loading finished first.
     */
    private val loginData by lazy {
        BehaviorProcessor.create<LoginData>()
    }




    override fun loadData() {
        compositeDisposable.let {
            it.add(
                loginDataProvider.loadLoginData().subscribeOn(rxUtils.subscribeScheduler)
                    .observeOn(rxUtils.observScheduler).subscribe(
                        {
                            loginData.onNext(it)

                        }, {
                            errorProcessor.onNext(rxUtils.errorDialogFor(it))
                        }
                    )

            )
        }
    }

    override fun subscribeToStream(): Flowable<LoginData> {
        return loginData
    }


}
