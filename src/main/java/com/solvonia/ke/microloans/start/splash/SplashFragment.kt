/*
 * Shows the splash layout and lets its view model choose what happens next. When the view is
 * created, it subscribes to reactOnSplash and calls react with the host activity for each emitted
 * item. Koin resolves the view model lazily, and it is the only one passed to the base permission
 * fragment.
 */
package com.solvonia.ke.microloans.start.splash

import android.os.Bundle
import android.view.View
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.start.splash.vm.SplashScreenVM
import com.solvonia.ke.microloans.start.splash.vm.SplashScreenViewModel
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : BasePermissionFragment() {
    override val layoutResourceId: Int = R.layout.fragment_splash
    private val viewModelDelegate = viewModel<SplashScreenViewModel>()
    val viewModel: SplashScreenVM get() = viewModelDelegate.value

    override fun getBaseViewModels(): List<ViewModelContract> = listOf(viewModel)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription goes into the inherited compositeDisposable, and the empty error
        // handler drops any failure silently.
        compositeDisposable.add(
            viewModel.reactOnSplash()
                .subscribe(
                    {
                        // requireActivity throws if the fragment is no longer attached when an
                        // item arrives.
                        it.react(requireActivity())
                    },
                    { },
                )
        )
    }

}
