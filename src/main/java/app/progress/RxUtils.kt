/*
 * Adds a mapping from errors to dialogs on top of the scheduler pair.
 */
package app.progress

import app.permission.rationale.PermissionRationale

interface RxUtils : SchedulerProvider {

    fun errorDialogFor(throwable: Throwable): PermissionRationale
}
