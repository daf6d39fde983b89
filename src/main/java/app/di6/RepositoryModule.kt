/*
 * Wires repository and mapping implementations into Koin under interface types. repositoryModule
 * uses the DSL: each factory creates a new object per request, and the type argument in angle
 * brackets is the key, so requests for HistoryStore and Bookmarks get MessageSectionBuilder and
 * GraphqlDataMapper. RepositoryModule, exposed to Java as a plain static field through @JvmField,
 * builds BeanDefinition objects directly from the root scope qualifier, the key class, a null
 * qualifier, the definition, Kind.Factory and no secondary types. Keys and implementations need
 * not share names: ConfigSource resolves to SessionRepositoryImpl and Credentials to
 * LayoutConfigurationRepositoryImpl.
 */
package app.di6

import mapping.Bookmarks
import app.converter.ChapterStore
import chat.sections.HistoryStore
import chat.sections.MessageSectionBuilder
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.StringsConfigurationRepository
import repository.ChapterRepository
import repository.WidgetConfigRepository
import repository.AuthenticationRepository
import repository.ConfigSource
import repository.Credentials
import repository.LinkRepository
import app.session.ButtonCaptionRepository
import repository.Session
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.registry.ScopeRegistry

val repositoryModule: Module = module {
    factory<HistoryStore> { MessageSectionBuilder(get()) }

    // ChapterStore takes no constructor arguments and is keyed by its own class.
    factory { ChapterStore() }

    factory<Bookmarks> { mapping.GraphqlDataMapper(get()) }
}

// Each entry is a factory definition in the root scope, registered into this module.
@JvmField val RepositoryModule: Module = module {
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ConfigSource::class, null, { app.data.repository.SessionRepositoryImpl(get(), get(), get()) }, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ChapterRepository::class, null, { app.data.repository.ColorsConfigurationRepositoryImpl(get()) }, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, StringsConfigurationRepository::class, null, { app.data.repository.StringsConfigRepositoryImpl(get()) }, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, Credentials::class, null, { app.data.repository.LayoutConfigurationRepositoryImpl(get()) }, Kind.Factory, emptyList()), this))

		// This entry and the next three pass named definition values rather than inline lambdas.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, AuthenticationRepository::class, null, AuthenticationRepositoryFactory, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, LinkRepository::class, null, UseCaseDefinition, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ButtonCaptionRepository::class, null, NotificationChannelDefinition, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, Session::class, null, ContextPreferencesDefinition, Kind.Factory, emptyList()), this))

		// WidgetConfigRepository is registered under its own class with no qualifier.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, WidgetConfigRepository::class, null, { app.data.repository.WidgetConfigRepositoryImpl(get(), get(), get(), get()) }, Kind.Factory, emptyList()), this))

	}
