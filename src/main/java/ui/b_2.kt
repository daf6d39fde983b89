package ui

/**
 * Extends a, so every implementer also gets the koin property.
 */
interface b_2 : a {
    fun f(): org.koin.core.scope.Scope
}
