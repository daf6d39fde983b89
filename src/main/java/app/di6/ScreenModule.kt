package app.di6

import messages.ChatMessagesHolder
import chat.processor.ChatProcessorImpl
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

// Each entry is a factory definition in the root scope, registered into this module.
val ScreenModule: Module = module {
		// ChatProcessorImpl is bound in the root scope as a factory with no qualifier.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ChatProcessorImpl::class, null, { ChatProcessorImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }, Kind.Factory, emptyList()), this))

		// Registered under ChatMessagesHolder, so consumers resolve it by that class alone.
		Pair(this, FactoryCreator.create(BeanDefinition(FactoryCreator.rootScopeQualifier, ChatMessagesHolder::class, null, MessageRepositoryFactory, Kind.Factory, emptyList()), this))

	}
