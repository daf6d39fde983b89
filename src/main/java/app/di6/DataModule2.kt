/*
 * Registers data-layer objects in Koin, most of them as singletons. Analytics, logging and
 * NetworkUtils are factories that return stub objects whose methods do nothing or return a fixed
 * path. Three of the four named AuthApi entries are derived from the one shared
 * AuthorizationInterceptor.
 */
package app.di6

import app.auth.AccessTokenQueryInterceptor
import app.auth.AuthorizationInterceptor
import client.ArticleCache
import client.ClientProvider
import app.conversation.Analytics
import net.jalvovia.AuthApi
import logging.Logger2
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import storage.Storage
import utils.NetworkUtils

object DataModule2 {
    @JvmField
    val module: Module = org.koin.dsl.module {
        single { Storage() }
        single<AuthorizationInterceptor> { SessionHolder() }
        // Because this is a single, the string parameter given at the first resolution is the one
        // kept. If no parameter is passed, an empty string is used.
        single<AccessTokenQueryInterceptor> { EventHandler(it.getOrNull() ?: "") }
        // Built directly from Config and an inferred httpClientService with canonicalService set
        // to null, unlike the other three AuthApi entries.
        single<AuthApi>(named(Names.GRAPHQL_NOT_AUTHENTICATED)) {
            AuthApi(
                config = get<Config>(),
                httpClientService = get(),
                canonicalService = null,
            )
        }
        single<AuthApi>(named(Names.GRAPHQL_AUTHENTICATED_WEB_SOCKET)) {
            get<AuthorizationInterceptor>().httpClient(get())
        }
        // This entry and the REST one are built the same way but are separate singletons, each
        // created by its own httpClient call.
        single<AuthApi>(named(Names.GRAPHQL_AUTHENTICATED)) {
            get<AuthorizationInterceptor>().httpClient(get<Config>())
        }
        single<AuthApi>(named(Names.REST_AUTHENTICATED)) {
            get<AuthorizationInterceptor>().httpClient(get<Config>())
        }
        factory<Analytics> {
            object : Analytics {
                override fun log(analyticsEventAction: App_Analytics_Event_Action?, newAction: String?, deprecatedAction: String?, logNewActionOnly: Boolean, params: Map<String, String?>) {}
            }
        }
        factory<Logger2> {
            object : Logger2 {
                override fun log(tag: String?, message: (() -> String)?) {}
                override fun log(tag: String?, throwable: Throwable?, message: (() -> String)?) {}
            }
        }
        single {
            ClientProvider(get(), get(), get())
        }
        single<ArticleCache>(definition = AuthSessionDefinition)
        factory<NetworkUtils> {
            object : NetworkUtils {
                override suspend fun getLocalDirApp() = "/mock/org/resources/mockLocalDirApp.txt"
            }
        }
    }

    fun getModule(): Module = module
}
