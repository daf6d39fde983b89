/*
 * Supplies, as a single async result, the permission names still to request.
 */
package com.solvonia.ke.microloans.start.start.vm

import io.reactivex.Single

interface PermissionProvider {

    fun providePermissionsToAsk(): Single<List<String>>
}
