package ui

/**
 * Extends KoinAware, so every implementer also gets the koin property.
 */
interface KoinScopeOwner : KoinAware {
    fun scope(): org.koin.core.scope.Scope
}
