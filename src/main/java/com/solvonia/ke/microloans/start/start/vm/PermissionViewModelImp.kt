/*
 * Loads missing permissions through the provider on the subscribe scheduler and delivers them on
 * the observe scheduler into a behavior processor. The processor replays the latest list to late
 * subscribers through permissionToAsk. Failures go to errorProcessor as error dialogs. A call
 * counter caps loading at two refreshes.
 */
package com.solvonia.ke.microloans.start.start.vm

import app.progress.RxUtils
import io.reactivex.processors.BehaviorProcessor as StateProcessor
import io.reactivex.processors.BehaviorProcessor as StateSubject
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable

class PermissionViewModelImp(
    private val permissionProvider: PermissionProvider,
    private val rxUtils: RxUtils
) : BaseViewModel(), PermissionViewModel {

    private val permissionFlow: StateProcessor<List<String>> = StateSubject.create<List<String>>()

    private var counter = 0
    private var dispose: Disposable? = null

    override fun permissionToAsk() = permissionFlow.filter { it.isNotEmpty() }

    /**
     * Loads the permissions still to ask for; calls after the second one are ignored.
     */
    override fun refresh() {
        // Counts even the ignored calls: a third call makes it 3 and returns before subscribing.
        counter++
        if (counter > 2) return

        dispose = permissionProvider.providePermissionsToAsk()
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe({
                // Empty results are skipped, so the last non-empty list remains the replayed
                // value.
                if (it.isNotEmpty())
                    permissionFlow.onNext(it)
                }
            ) {
                errorProcessor.onNext(rxUtils.errorDialogFor(it))
            }
    }

    override fun shouldAskOneMoreTime(): Boolean {
        // True only before the second refresh: a counter of 0 or 1 gives true, and 2 or more gives
        // false.
        return counter < 2
    }
}
