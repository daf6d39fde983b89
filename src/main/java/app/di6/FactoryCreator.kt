package app.di6

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier

/**
 * What Koin's `factory { }` does with a definition: wraps it in a factory and indexes it in the module.
 */
@OptIn(KoinInternalApi::class)
object FactoryCreator {
    /** Koin's root scope qualifier ("_root_"), which Koin keeps internal. */
    val rootScopeQualifier = StringQualifier("_root_")

    fun <T> create(definition: BeanDefinition<T>, module: Module): InstanceFactory<T> =
        FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
}
