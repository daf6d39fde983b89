/*
 * Returns the ViewModelStore of the owner produced at call time, so the owner is looked up afresh
 * each invocation.
 */
package com.solvonia.ke.microloans.start.phone_verification

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromOwnerB(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
