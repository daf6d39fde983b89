/*
 * Supplies a ViewModelStore on demand by calling the owner producer and reading the store of its
 * result.
 */
package com.solvonia.ke.microloans.start.register

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RegisterStoreProvider(private val ownerProducer: (()->Any)) : Function0<ViewModelStore>{
    override fun invoke(): ViewModelStore {
        // A result that is not a ViewModelStoreOwner throws ClassCastException here.
        return( ownerProducer() as ViewModelStoreOwner ).viewModelStore
    }
}
