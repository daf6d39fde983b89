package app.di

import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

/**
 * Adds [classes] as secondary types of the definition and maps each of them to the definition's factory in its module.
 */
@OptIn(KoinInternalApi::class)
fun Pair<Module, InstanceFactory<*>>.bindClasses(classes: Array<KClass<*>>): Pair<Module, InstanceFactory<*>> {
  val definition = second.beanDefinition
  // Appends to the existing secondary types rather than replacing them, so earlier bindings are
  // kept.
  definition.secondaryTypes = definition.secondaryTypes + classes
  for (kClass in classes) {
    val key = indexKey(kClass, second.beanDefinition.qualifier, second.beanDefinition.scopeQualifier)
    first.mappings[key] = second
  }
  return this
}
