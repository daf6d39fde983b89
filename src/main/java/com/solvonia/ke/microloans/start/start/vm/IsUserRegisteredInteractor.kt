/*
 * Reports asynchronously, as a single boolean, whether the user is registered.
 */
package com.solvonia.ke.microloans.start.start.vm

import io.reactivex.Single

interface IsUserRegisteredInteractor {

    fun isUserRegistered(): Single<Boolean>
}
