package app.common

/**
 * Marker interface extending [ScopeOwner].
 */
interface ScopedResource : ScopeOwner {
}
