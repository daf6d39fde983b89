package app.di6

import storage.LocalDatabase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

// Each entry is a factory definition in the root scope, registered into this module.
val DatabaseModule: Module = module {
		// Declared with Kind.Factory, no qualifier and no secondary types, so LocalDatabase is
		// looked up by class alone.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, LocalDatabase::class, null, ContextServiceFactory, Kind.Factory, emptyList()), this))

	}
