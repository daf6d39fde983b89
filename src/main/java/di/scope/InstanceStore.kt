/*
 * Keeps a Koin reference and a string-keyed instance map created by KoinPlatformTools.safeHashMap.
 */
package di.scope

class InstanceStore(private val _koin: org.koin.core.Koin) {
    private val instances: MutableMap<String, Any> = org.koin.mp.KoinPlatformTools.safeHashMap()
}
