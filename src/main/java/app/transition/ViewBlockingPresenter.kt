package app.transition

import android.view.View
import app.progress.RxUtils
import io.reactivex.u_2
import java.util.concurrent.TimeUnit
import xe.b_2

class ViewBlockingPresenter constructor(private val rxUtils: RxUtils) : ViewBlocker {
    private var disposable: b_2? = null
    private var blockedViews: List<View?> = emptyList()

    /**
     * Disables the attached views first, then enables them again in the success callback. The
     * error callback does nothing.
     */
    override fun start() {
        disposable = u_2.p { blockedViews }
                .A(rxUtils.getSubscribeScheduler())
                .t(rxUtils.getObservScheduler())
                .k { it.forEach { view -> view?.isEnabled = false } }
                .t(rxUtils.getSubscribeScheduler())
                .e(2, TimeUnit.SECONDS)
                .t(rxUtils.getObservScheduler())
                .y({ list ->
                    list.forEach { view -> view?.isEnabled = true }
                }, {})
    }

    /**
     * Each attach replaces the previous list and enables its views right away.
     */
    override fun attach(provider: ViewBlockingProvider) {
        blockedViews = provider.provideListOfViewsBlockedBeforeTransition()
        blockedViews.forEach { it?.isEnabled = true }
    }

    /**
     * After stop, start has no views to act on until attach is called again.
     */
    override fun stop() {
        disposable?.dispose()
        blockedViews = emptyList()
    }
}
