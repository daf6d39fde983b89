/*
 * Joins the class full name, the qualifier value and the scope qualifier with colons; a null
 * qualifier leaves an empty middle field.
 */
package app.di8

import org.koin.ext.getFullName
import kotlin.reflect.KClass

@Suppress("NOTHING_TO_INLINE")
inline fun createKey(clazz: KClass<*>, qualifier: org.koin.core.qualifier.Qualifier?, scopeQualifier: org.koin.core.qualifier.Qualifier): String =
    clazz.getFullName() + ':' + (qualifier?.value ?: "") + ':' + scopeQualifier.toString()
