/*
 * Builds a Koin-backed ViewModel factory for SecurityQuestionsProviderViewModel that resolves
 * dependencies from the Koin scope of the held fragment. Each call to invoke creates a new
 * KoinViewModelFactory and passes the optional qualifier and parameters through unchanged. The
 * owner function is called only to check the type of its result. That result is not handed to the
 * factory.
 */
package com.solvonia.ke.microloans.start.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import com.solvonia.ke.microloans.start.register.vm.SecurityQuestionsProviderViewModel

class SecurityQuestionsViewModelProvider(
    private val owner: (()->Any),
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val thisViewModel: Fragment
): Function0<ViewModelProvider.Factory> {
    /**
     * owner() must return a ViewModelStoreOwner, or the cast throws ClassCastException before
     * KoinViewModelFactory is built.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory = KoinViewModelFactory(
        SecurityQuestionsProviderViewModel::class.also { owner() as ViewModelStoreOwner },
        thisViewModel.getKoinScope(),
        qualifier,
        parameters
    )
}
