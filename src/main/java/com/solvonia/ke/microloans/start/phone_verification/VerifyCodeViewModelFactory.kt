package com.solvonia.ke.microloans.start.phone_verification

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.solvonia.ke.microloans.start.phone_verification.vm.VerifyCodeViewModelImp

class VerifyCodeViewModelFactory(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: bj.a?,
    private val parameters: (() -> Any?)?,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved only when the factory is requested, not when this object is built.
        val storeOwner = owner()
        return ri.a.a(storeOwner, VerifyCodeViewModelImp::class, qualifier, parameters, null, li.a.a(fragment))
    }
}
