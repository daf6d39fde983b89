package app.data

import app.field.Field
import app.operation.Variables

interface CacheKeyResolver: KoinScopeResolver {

    /**
     * Returns a set, so keys shared by several root fields appear once.
     */
    fun resolveCacheKeys(rootFields: Collection<Field>, variables: Variables): Set<String>
}
