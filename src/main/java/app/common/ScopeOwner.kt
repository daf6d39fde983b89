package app.common

/** Something that owns a scope; ScopedResource, which marks such resources, extends it. */
interface ScopeOwner
