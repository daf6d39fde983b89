package util.typename

import app.time.LazyThreadSafety
import kotlin.reflect.KClass

internal  object ClassNames {

    private val typeNames: MutableMap<KClass<*>, String> = LazyThreadSafety.createMap()

    fun getTypeName(kClass: KClass<*>): String {
        // The lookup and the store are separate steps, so concurrent misses may each compute the
        // same name.
        return typeNames[kClass] ?: computeTypeName(kClass)
    }

    fun computeTypeName(kClass: KClass<*>): String {
        val name = LazyThreadSafety.typeNameOf(kClass)
        typeNames[kClass] = name
        return name
    }
}
