/*
 * Disables the views supplied by a ViewBlockingProvider and re-enables them two seconds later.
 * attach loads the views and enables them, block runs the disable-wait-enable sequence on the
 * rxUtils schedulers, and detach disposes any running sequence and drops the views.
 */
package app.transition

import android.view.View
import app.progress.RxUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ViewBlockingPresenter constructor(private val rxUtils: RxUtils) : ViewBlocker {
    private var disposable: Disposable? = null
    private var blockedViews: List<View?> = emptyList()

    override fun block() {
        // The list is read when the chain runs on the subscribe scheduler; views are disabled on
        // the observe scheduler, the two-second delay runs on the subscribe scheduler, and
        // re-enabling happens back on the observe scheduler. The empty error handler ignores any
        // failure.
        disposable = Single.fromCallable { blockedViews }
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .doOnSuccess { it.forEach { view -> view?.isEnabled = false } }
                .observeOn(rxUtils.subscribeScheduler)
                .delay(2, TimeUnit.SECONDS)
                .observeOn(rxUtils.observScheduler)
                .subscribe({ list ->
                    list.forEach { view -> view?.isEnabled = true }
                }, {})
    }

    override fun attach(provider: ViewBlockingProvider) {
        blockedViews = provider.provideListOfViewsBlockedBeforeTransition()
        // Enabling here restores views left disabled by a block that detach cancelled.
        blockedViews.forEach { it?.isEnabled = true }
    }

    /**
     * After detach, block has no views to act on until attach is called again.
     */
    override fun detach() {
        // Disposing cancels the pending re-enable, so views already disabled stay that way until
        // the next attach enables them.
        disposable?.dispose()
        blockedViews = emptyList()
    }
}
