package app.di6

import app.repository.ArticleRepository
import repository.ChapterRepository
import app.repository.ChatRepository
import app.repository.ConfigRepository
import repository.ConfigSource
import repository.Credentials
import repository.LinkRepository
import app.repository.ReadingRepository
import repository.Session
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

// Each entry is a factory definition in the root scope, registered into this module.
val RepositoryModule: Module = module {
		// Every binding here uses the root scope, Kind.Factory and no qualifier, so consumers
		// resolve each type by class alone.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ConfigSource::class, null, PresenterFactory, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ChapterRepository::class, null, ShelfFactory, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ArticleRepository::class, null, ConfigDefinition, Kind.Factory, emptyList()), this))

		// Credentials bound here is what LayoutConfigUseCaseFactory resolves by type.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, Credentials::class, null, ProgressPresenterFactory, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ConfigRepository::class, null, AuthenticationRepositoryFactory, Kind.Factory, emptyList()), this))

		// LinkRepository is resolved by the delete, session and refresh conversation factories,
		// always alongside ConfigSource.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, LinkRepository::class, null, UseCaseDefinition, Kind.Factory, emptyList()), this))

		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ReadingRepository::class, null, NotificationChannelDefinition, Kind.Factory, emptyList()), this))

		// Session bound here is what CredentialsUseCaseFactory resolves by type.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, Session::class, null, SessionDefinition, Kind.Factory, emptyList()), this))

		// ChatRepository is registered under its own class with no qualifier.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ChatRepository::class, null, ReaderPresenterFactory, Kind.Factory, emptyList()), this))

	}
