package com.solvonia.ke.microloans.start.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.solvonia.ke.microloans.start.register.vm.SecurityQuestionsProviderViewModel

class SecurityQuestionsViewModelProvider(
    private val owner: (()->Any),
    private val qualifier: bj.a?,
    private val parameters: (()-> Any)?,
    private val thisViewModel: Fragment
): Function0<ViewModelProvider.Factory> {
    /**
     * owner() must return a ViewModelStoreOwner, or the cast throws ClassCastException before
     * ri.a.a is called.
     */
    override fun invoke(): ViewModelProvider.Factory = ri.a.a(
        owner() as ViewModelStoreOwner,
        SecurityQuestionsProviderViewModel::class,
        qualifier,
        parameters,
        null,
        li.a.a(thisViewModel)
    )
}
