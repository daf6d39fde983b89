/*
 * Stateless strategy that reacts on a screen by passing a new CheckPhoneFragment, "register" and
 * two true flags to replaceFragment on the content manager. Every instance is equal to every
 * other, with a class-based hash to match.
 */
package com.solvonia.ke.microloans.start.start.vm

import com.solvonia.ke.microloans.start.phone_checker.CheckPhoneFragment
import com.solvonia.ke.microloans.utils_android.BasePermissionFragment

internal class NumberNotSetRegisterStrategy {

    // All instances are equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumberNotSetRegisterStrategy) return false
        return true
    }

    override fun hashCode(): Int = NumberNotSetRegisterStrategy::class.java.hashCode()

    fun reactOnScren(fragment: BasePermissionFragment) {
        fragment.contentFragmentManager.replaceFragment(CheckPhoneFragment(), "register", true, true)
    }
}
