/*
 * Screen for a pending registration, driven by two view model streams that are subscribed on every
 * resume and kept in navigationDisposable. Each step from the strategy flow navigates from this
 * fragment. A registration failure shows its rationale with a callback that pops the back stack.
 */
package com.solvonia.ke.microloans.start.pending_register

import android.os.Handler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.start.pending_register.vm.PendingRegisterVM
import com.solvonia.ke.microloans.start.pending_register.vm.PendingRegisterViewModel
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import com.zenkafinance.microloans.R
import app.permission.PermissionChecker
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.ErrorLogger

class PendingRegistrationFragment : BasePermissionFragment() {

    override val layoutResourceId get() = R.layout.fragment_pending_registration
    override fun getBaseViewModels(): List<ViewModelContract> = listOf(viewModel)
    val viewModel: PendingRegisterVM by viewModel<PendingRegisterViewModel>()

    private val handler = Handler()

    override fun onResume() {
        super.onResume()
        // On a strategy flow error, the permission check runs only while a context is attached,
        // then the error is logged and recorded in Crashlytics.
        viewModel.provideStrategyFlow()
            .subscribeBy(onError = {
                context?.let(PermissionChecker::checkPermission)
                ErrorLogger.log(it)
                FirebaseCrashlytics.getInstance().recordException(it)
            }) { step ->
                step.navigate(this@PendingRegistrationFragment)
            }.addTo(navigationDisposable)

        navigationDisposable.add(viewModel.registrationFailed()
            .subscribe({ rationale ->
                rationale.showFromFragment(this) {
                    // fragmentManager is null once the fragment is detached, and then nothing is
                    // popped.
                    fragmentManager?.popBackStack()
                }
            }, {
                //ignored
            }))
    }
}
