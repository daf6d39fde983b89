/*
 * Caches each class's name from KoinPlatformTools in a map so repeated lookups reuse it, while
 * computeTypeName always recomputes the name and overwrites the entry.
 */
package util.typename

import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

internal  object ClassNames {

    private val typeNames: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

    fun getTypeName(kClass: KClass<*>): String {
        return typeNames[kClass] ?: computeTypeName(kClass)
    }

    fun computeTypeName(kClass: KClass<*>): String {
        val name = KoinPlatformTools.getClassName(kClass)
        typeNames[kClass] = name
        return name
    }
}
