package com.solvonia.ke.microloans.start

import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.f
import app.phone.LoginData
import app.phone.LoginDataProvider
import app.progress.RxUtils

internal class StartViewModel(
    private val loginDataProvider: LoginDataProvider,
    private val rxUtils: RxUtils
) : BaseViewModel(),
    StartScreenViewModel {


    private val loginData by lazy {
        sf.a.U<LoginData>()
    }




    override fun loadData() {
        compositeDisposable.let {
            // Loading runs on the io scheduler and results arrive on main. The subscription is
            // kept in compositeDisposable.
            it.c(
                loginDataProvider.loadLoginData().A(rxUtils.ioScheduler())
                    .t(rxUtils.mainScheduler()).y(
                        {
                            loginData.onNext(it)

                        }, {
                            // Errors become a dialog on errorProcessor instead of reaching
                            // loginData, so stream subscribers never see a failure.
                            errorProcessor.onNext(rxUtils.errorDialogFor(it))
                        }
                    )

            )
        }
    }

    override fun subscribeToStream(): f<LoginData> {
        return loginData
    }


}
