/*
 * Stateless strategy that reacts on a screen by pushing a CheckPhoneFragment onto the fragment's
 * content manager, with a back-stack entry and animation. Every instance equals every other, and
 * the hash is fixed per class so equal instances hash alike.
 */
package com.solvonia.ke.microloans.start.start.vm

import com.solvonia.ke.microloans.start.phone_checker.CheckPhoneFragment
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment
import navigation.showFragment

internal class ChoosenNumberRegisterStrategy {

    // All instances are equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChoosenNumberRegisterStrategy) return false
        return true
    }

    override fun hashCode(): Int = ChoosenNumberRegisterStrategy::class.java.hashCode()

    fun reactOnScren(fragment: BasePermissionFragment) {
        fragment.contentFragmentManager.showFragment(CheckPhoneFragment(), addToBackStack = true, animate = true)
    }
}
