package app.koin

import android.content.ComponentCallbacks

// Components that do not provide their own scope fall back to the root scope.
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
fun ComponentCallbacks.getScope(): org.koin.core.scope.Scope = when (this) {
    is org.koin.android.scope.AndroidScopeComponent -> this.scope
    is ui.KoinScopeOwner -> this.scope()
    is ui.KoinAware -> this.koin.scopeRegistry.rootScope
    else -> org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope
}
