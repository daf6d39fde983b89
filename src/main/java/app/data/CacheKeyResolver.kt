/*
 * Contract for computing the set of cache keys from an Apollo operation's root response fields and
 * variables.
 */
package app.data

import com.apollographql.apollo.api.Operation.Variables
import com.apollographql.apollo.api.ResponseField
import org.koin.core.component.KoinComponent

interface CacheKeyResolver: KoinComponent {

    fun resolveCacheKeys(rootFields: Collection<ResponseField>, variables: Variables): Set<String>
}
