package app.koin

import android.content.ComponentCallbacks

// Components that do not provide their own scope fall back to the root scope.
fun ComponentCallbacks.getScope(): dj.a = when (this) {
    is oi.a -> this.a()
    is ui.b_2 -> this.f()
    is ui.a -> this.getKoin().d().c()
    else -> vi.b_2.a.get().d().c()
}
