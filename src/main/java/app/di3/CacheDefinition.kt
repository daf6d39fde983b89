package app.di3

import app.transition.ViewBlocker
import app.transition.ViewBlockingPresenter

/**
 * Factory: every lookup gets a new ViewBlockingPresenter, never a shared one.
 */
object CacheDefinition : Function2<dj.a, aj.a, ViewBlocker> {
    override fun invoke(scope: dj.a, parameters: aj.a): ViewBlocker {
        return ViewBlockingPresenter(scope.get())
    }
}
