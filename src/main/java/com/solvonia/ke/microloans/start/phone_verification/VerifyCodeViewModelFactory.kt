/*
 * When invoked, supplies a Koin-backed ViewModelProvider.Factory that builds
 * VerifyCodeViewModelImp from the given fragment's Koin scope, passing on the optional qualifier
 * and parameter definitions.
 */
package com.solvonia.ke.microloans.start.phone_verification

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import com.solvonia.ke.microloans.start.phone_verification.vm.VerifyCodeViewModelImp

class VerifyCodeViewModelFactory(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = owner()
        // Each call creates a new factory, and a null qualifier or null parameters are passed
        // through unchanged.
        return KoinViewModelFactory(VerifyCodeViewModelImp::class, fragment.getKoinScope(), qualifier, parameters)
    }
}
