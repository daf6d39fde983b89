/*
 * Supplies the schedulers and turns an error into a dialog, with a default.
 */
package app.progress

import app.permission.rationale.PermissionRationale
import app.permission.rationale.RationaleErrorMapper
import io.reactivex.Scheduler

internal class RxUtilsImpl(
    override val observScheduler: Scheduler,
    override val subscribeScheduler: Scheduler,
    private val errorDialogFactory: RationaleErrorMapper?
) : RxUtils {

    /**
     * A missing factory, or a mapper that returns null, falls back to the generic confirm dialog.
     */
    override fun errorDialogFor(throwable: Throwable): PermissionRationale =
        errorDialogFactory?.map(throwable) ?: ConfirmDialogHelper()

}
