package app.di8

import util.typename.a
import kotlin.reflect.KClass

/**
 * Joined with ':'; a null qualifier leaves the middle segment empty.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun createKey(clazz: KClass<*>, qualifier: bj.a?, scopeQualifier: bj.a): String =
    clazz.a() + ':' + (qualifier?.value ?: "") + ':' + scopeQualifier.toString()
