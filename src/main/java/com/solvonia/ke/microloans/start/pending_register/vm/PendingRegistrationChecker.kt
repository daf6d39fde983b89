/*
 * Contract for starting, observing and stopping a pending-registration poll.
 */
package com.solvonia.ke.microloans.start.pending_register.vm

import auth.flow.FragmentStep
import io.reactivex.Single

interface PendingRegistrationChecker {
    fun check()

    fun authorizeStrategy(): Single<FragmentStep>

    fun clear()
}
