/*
 * Declares the Koin modules that wire the chat SDK: each binds types with factory, which builds a
 * new instance on every resolution, or single, which builds one on first request and keeps it for
 * the Koin application's life, and several pull in app/di6 modules through includes. Dependencies
 * are resolved by type through get() when an instance is built, so every needed type must be bound
 * in some loaded module, and a missing binding fails only at resolution time. Bindings that share
 * a type, such as the OkHttp clients, are told apart by named qualifiers; androidContext() needs
 * Koin started with an Android context.
 */
package app.di

import app.auth.AccessTokenQueryInterceptor
import app.auth.AuthorizationInterceptor
import app.concurrency.CoroutineHolder
import app.config.ConfigurationFactory
import app.conversation.Analytics
import app.data.repository.WidgetConfigRepositoryImpl
import app.di6.AnalyticsDefinition
import app.di6.AuthHttpClientSingleton
import app.di6.AuthenticationRepositoryFactory
import app.di6.HttpClientDefinition
import app.di6.HttpClientQualifier
import app.di6.UseCaseDefinition
import app.log.LogcatLogger
import app.log.Logger2
import mapping.Bookmarks
import mapping.GraphqlDataMapper
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import repository.AuthenticationRepository
import repository.LinkRepository
import repository.WidgetConfigRepository
import app.converter.ChapterStore
import app.data.repository.SessionRepositoryImpl
import app.data.repository.ColorsConfigurationRepositoryImpl
import app.data.repository.StringsConfigRepositoryImpl
import app.dialog.ChatDialogFactory
import app.di6.AccessTokenInterceptorSingleton
import app.di6.AccountBindingDefinition
import app.di6.ApolloClientProviderSingleton
import app.di6.AuthSessionDefinition
import app.di6.CheckoutUseCaseDefinition
import app.di6.ClientDefinition
import app.di6.ContextBoundStorageDefinition
import app.di6.ContextClientFactory
import app.di6.DatabaseModule
import app.di6.MessageRepositoryFactory
import app.di6.NetworkModule
import app.di6.CartViewStateDefinition
import app.di6.ColorsConfigProviderFactory
import app.di6.ConversationRefreshUseCaseFactory
import app.di6.ContextPreferencesDefinition
import app.di6.ConversationSessionHolderFactory
import app.di6.CredentialsUseCaseFactory
import app.di6.DataSourceDefinition
import app.di6.DefaultLoggerDefinition
import app.di6.DefaultServiceDefinition
import app.di6.EmptyBasketDefinition
import app.di6.HomeViewModelDefinition
import app.di6.DeleteMessageUseCaseFactory
import app.di6.FileDeleterFactory
import app.di6.FileUriValidatorFactory
import app.di6.IntervalManagerHolderFactory
import app.di6.LayoutConfigUseCaseFactory
import app.di6.OrderHistoryDefinition
import app.di6.PaymentProcessorDefinition
import app.di6.ProductListDefinition
import app.di6.ReminderSchedulerDefinition
import app.di6.RepositoryDefinition
import app.di6.SearchFilterDefinition
import app.di6.SecondaryConfigurationSingleton
import app.di6.SessionConfigUseCaseFactory
import app.di6.SessionDataHolderFactory
import app.di6.SubscriptionStatusProviderFactory
import app.di6.ThemeConfigProviderFactory
import app.di6.articleFactoryModule
import app.di6.bookmarkFactoryModule
import app.di6.catalogFactoryModule
import app.di6.chapterIndexFactoryModule
import app.di6.imageLoaderFactoryModule
import app.di6.linkResolverFactoryModule
import app.di6.pageFactoryModule
import app.di6.pageLoaderFactoryModule
import app.di6.presenterFactoryModule
import app.di6.profileUseCaseFactoryModule
import app.di6.readerFactoryModule
import app.di6.screenFactoryModule
import app.di6.sessionHolderSingleModule
import app.di6.shelfFactoryModule
import app.network.di.StringResourcesProvider
import app.session.ColorsConfigurationSource
import app.session.ConfigurationHolder
import app.session.SessionDataLocalDataSource
import app.session.SessionTokenHolder
import app.usecase.ConversationHistoryUseCase
import app.usecase.ConversationToggleUseCase
import app.usecase.FileDescriptorUseCase
import app.usecase.FileNameUseCase
import app.usecase.FileUploadUseCase
import app.usecase.SystemDownloadUseCase
import app.usecase.UserStatusIntervalHolder
import app.usecase.WidgetConfigUseCase
import chat.ChatProcessor
import chat.processor.ChatProcessorImpl
import chat.sections.HistoryStore
import chat.sections.MessageSectionBuilder
import idgen.IdGenerator
import app.usecase.GetAuthorizationTokenUseCase
import client.ArticleCache
import client.ClientProvider
import connectivity.InternetConnectionChecker
import connectivity.NetworkConfig
import connectivity.WebSocketConnectionStatusChecker
import identity.Storage
import org.koin.core.module.Module
import manager.ArticleStore
import manager.DownloadService
import messages.ChatMessagesHolder
import network.DefaultNetworkUtils
import network.NetworkUtils
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import provider.ResourceConfigProvider
import provider.StringsProvider
import repository.ChapterRepository
import repository.ConfigSource
import repository.Session
import repository.StringsConfigurationRepository
import styling.MessageBubbleStyler
import theme.AuthManager
import unnamed.InternetConnectionStatusChecker
import util.Navigator

// The chat SDK's Koin modules, under the names priledex.Priledex loads. Each gathers the app/di6
// modules of its kind, and the app/di6 definitions that no app/di6 module registers.

/** The use cases the chat screen and the SDK's public calls run. */
val featureModule: Module = module {
    // Everything these modules define is loaded with featureModule, so loading this module alone
    // reaches them.
    includes(
        articleFactoryModule,
        bookmarkFactoryModule,
        catalogFactoryModule,
        imageLoaderFactoryModule,
        linkResolverFactoryModule,
        pageLoaderFactoryModule,
        profileUseCaseFactoryModule,
    )
    // A factory: every injection builds a new use case, and each get() is resolved by the
    // constructor parameter's type, so all four must be bound in a loaded module.
    factory { ConversationHistoryUseCase(get(), get(), get(), get()) }
    factory { FileUploadUseCase(get(), get(), get()) }
    factory { FileNameUseCase(get()) }
    factory { FileDescriptorUseCase(get()) }
    factory { SystemDownloadUseCase(get()) }
    factory { WidgetConfigUseCase(get()) }
    factory { UserStatusIntervalHolder(get()) }
    // A single, unlike the factories above: created on first request and shared afterwards.
    single(definition = EmptyBasketDefinition)
}

/** Device checks and the colours holder. */
val utilityModule: Module = module {
    includes(pageFactoryModule, chapterIndexFactoryModule, readerFactoryModule)
    // Bound as NetworkConfig only, so consumers must ask for NetworkConfig rather than a concrete
    // type.
    factory<NetworkConfig>(definition = ContextClientFactory)
    // androidContext() throws at resolution unless Koin was started with an Android context; the
    // checker is built once and kept.
    single<InternetConnectionChecker> { InternetConnectionStatusChecker(androidContext()) }
}

/** The coroutine dispatchers. */
val coreModule: Module = module {
    // One dispatcher holder for the whole application, so every repository's
    // withContext(dispatchers.io) uses the same instance.
    single<CoroutineHolder>(definition = DefaultServiceDefinition)
    factory<Logger2> { LogcatLogger() }
}

/** The conversation's use cases that take the conversation and the session. */
val metadataModule: Module = module {
    // Definitions given without a type argument are indexed under their own return type, so
    // consumers must ask for that exact type.
    factory(definition = RepositoryDefinition)
    factory(definition = ConversationRefreshUseCaseFactory)
    factory(definition = ConversationSessionHolderFactory)
    factory(definition = DeleteMessageUseCaseFactory)
    factory(definition = DataSourceDefinition)
    factory(definition = PaymentProcessorDefinition)
    factory(definition = OrderHistoryDefinition)
    factory(definition = CredentialsUseCaseFactory)
    // Both arguments are resolved by type when the use case is requested.
    factory { ConversationToggleUseCase(get(), get()) }
}

/** The stored configuration's use cases. */
val configurationModule: Module = module {
    factory(definition = SessionConfigUseCaseFactory)
    factory(definition = SessionDataHolderFactory)
    factory(definition = ColorsConfigProviderFactory)
    factory(definition = SearchFilterDefinition)
    factory(definition = LayoutConfigUseCaseFactory)
    factory<ResourceConfigProvider>(definition = ContextBoundStorageDefinition)
    // Needs Koin's Android context; a new provider is built for each injection.
    factory<StringsProvider> { StringResourcesProvider(androidContext()) }
    single<ConfigurationFactory>(definition = ThemeConfigProviderFactory)
    // Written out in full because repository.ConfigSource is also imported here; the two are
    // different types, so these are separate bindings.
    single<app.session.ConfigSource>(definition = SecondaryConfigurationSingleton)
}

/** Live updates: new messages, the web socket's state, the user's activity. */
val notificationModule: Module = module {
    factory(definition = SubscriptionStatusProviderFactory)
    factory(definition = CartViewStateDefinition)
    factory(definition = ProductListDefinition)
    factory(definition = IntervalManagerHolderFactory)
    // Bound to the WebSocketConnectionStatusChecker interface; a new instance per injection.
    factory<WebSocketConnectionStatusChecker>(definition = ReminderSchedulerDefinition)
}

/** The chat's files on the device. */
val extraModule: Module = module {
    factory(definition = AccountBindingDefinition)
    factory(definition = FileDeleterFactory)
    factory(definition = FileUriValidatorFactory)
    factory<DownloadService>(definition = ClientDefinition)
}

/** The repository implementations. */
val secondaryModule: Module = module {
    includes(presenterFactoryModule, shelfFactoryModule)
}

/** The repositories, under the interfaces their users ask for. */
val repositoryModule: Module = module {
    // ChapterStore holds no state, so a fresh instance per injection changes nothing.
    factory { ChapterStore() }
    // The trailing lambda calls get() each time it runs, not when the repository is built, so the
    // token use case is resolved only when a token is asked for. This is a different
    // SessionRepositoryImpl from the lambda-less one GetAuthorizationTokenUseCase holds in
    // authModule.
    factory<ConfigSource> { SessionRepositoryImpl(get(), get(), get()) { get<GetAuthorizationTokenUseCase>().getToken() } }
    factory<ChapterRepository> { ColorsConfigurationRepositoryImpl(get()) }
    factory<StringsConfigurationRepository> { StringsConfigRepositoryImpl(get()) }
    factory<Analytics>(definition = AnalyticsDefinition)
    factory<Bookmarks> { GraphqlDataMapper(get()) }
    factory<AuthenticationRepository>(definition = AuthenticationRepositoryFactory)
    factory<WidgetConfigRepository> { WidgetConfigRepositoryImpl(get(), get(), get(), get()) }
    factory<LinkRepository>(definition = UseCaseDefinition)
    // A single, so every user of ButtonCaptionRepository shares one instance and its contents for
    // the Koin application's life.
    single<app.session.ButtonCaptionRepository> { app.session.InMemoryButtonCaptions() }
    // Reads the resources on each getLayoutConfig call; chat_consultant_name_mode is used as an
    // index into ConsultantNameMode, so it must be 0, 1 or 2.
    factory<repository.Credentials> { app.data.repository.LayoutConfigurationRepositoryImpl(androidContext()) }
    single<manager.UserStatusIntervalManager> { manager.UserStatusIntervalManagerImpl(get(), get()) }
}

/** What the session holds in memory: configuration and token, colours, and the live subscriptions to the conversation. */
val dataModule: Module = module {
    // Must stay a single: a factory would give each caller its own holder, and a token stored
    // through one would not be seen through another.
    single<SessionDataLocalDataSource> { SessionTokenHolder() }
    single<ColorsConfigurationSource> { ConfigurationHolder(get()) }
    single<ArticleStore>(definition = CheckoutUseCaseDefinition)
}

/** Services for the chat screen: its colours and bubble styles, gradients and dialogs. */
val servicesModule: Module = module {
    factory { ChatDialogFactory() }
    // The colours are read once, when AuthManager is first requested; later changes to the colours
    // configuration do not reach this instance.
    single { AuthManager(get<app.usecase.ColorsConfigProvider>().getColorsConfiguration()) }
    single { MessageBubbleStyler(get()) }
    single { Navigator() }
}

/** The chat server's Apollo clients, signed in and not, and their addresses. */
val bkModule: Module = module {
    single<ClientProvider>(definition = ApolloClientProviderSingleton)
    single<ArticleCache>(definition = AuthSessionDefinition)
    single<NetworkUtils> { DefaultNetworkUtils() }
    single { app.storage.Storage() }
    // OkHttpClient is bound several times, so each binding carries a named qualifier and consumers
    // must ask with the same named(...) to get the right client.
    single(named(HttpClientQualifier.GRAPHQL_NOT_AUTHENTICATED), definition = AuthHttpClientSingleton)
    single(named(HttpClientQualifier.GRAPHQL_AUTHENTICATED), definition = HttpClientDefinition)
    // Reuses HttpClientDefinition, but as a separate single, so the REST client is a different
    // instance from the authenticated GraphQL one.
    single(named(HttpClientQualifier.REST_AUTHENTICATED), definition = HttpClientDefinition)
    // The web socket's client carries the token as the accessToken query parameter.
    single(named(HttpClientQualifier.GRAPHQL_AUTHENTICATED_WEB_SOCKET)) {
        // The interceptor is resolved from Koin once, when this client is first built.
        OkHttpClient.Builder().addInterceptor(get<AccessTokenQueryInterceptor>()).build()
    }
}

/** Authorization of the chat's requests: the token, and the interceptors that add it. */
val authModule: Module = module {
    includes(sessionHolderSingleModule)
    // Its own session source reads the ids without signing in: it is the one that signs in.
    single { GetAuthorizationTokenUseCase(get(), SessionRepositoryImpl(get(), get(), get()), get()) }
    // Registered as a factory, so each injection builds a new interceptor.
    factory(definition = AccessTokenInterceptorSingleton)
    factory { AuthorizationInterceptor(get()) }
}

/** Connection notifications. */
val networkModule: Module = module {
    includes(NetworkModule.networkModule)
}

/** What the chat keeps on the device: its files, the sign-in details and the anonymous user's id. */
val storageModule: Module = module {
    includes(DatabaseModule)
    single<Session>(definition = ContextPreferencesDefinition)
    // Bound to identity.Storage, a different type from the app.storage.Storage single in bkModule,
    // so the two bindings don't clash.
    single<Storage>(definition = DefaultLoggerDefinition)
}

/** The chat's processor, message holder, the rows the list shows and the chat screen's view model. */
val chatModule: Module = module {
    includes(screenFactoryModule)
    factory<ChatMessagesHolder>(definition = MessageRepositoryFactory)
    // Delegates to the ChatProcessorImpl binding, which a loaded module must register; the
    // instance's lifetime is whatever that binding gives.
    factory<ChatProcessor> { get<ChatProcessorImpl>() }
    factory { IdGenerator() }
    factory<HistoryStore> { MessageSectionBuilder(get()) }
    factory(definition = HomeViewModelDefinition)
}
