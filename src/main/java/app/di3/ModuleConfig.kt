/*
 * Declares the bindings that AppModules passes to module(). The upper group hands off to
 * Definition objects, each a function of scope and parameters. The lower group wires storage,
 * schedulers and the network stack inline. A single is built on first request and then reused,
 * while a factory runs again on each request. Every binding is resolved only when requested, so
 * the order of declarations here sets no order of construction.
 */
package app.di3

import android.content.Context
import app.auth.BearerTokenInterceptor
import app.endpoints.EndpointConfig
import app.loan2.LoanResponseMapper
import app.network.api.ActiveLoanApi
import app.progress.RxUtils
import app.progress.RxUtilsImpl
import app.storage.PrefStore
import app.storage.SharedPrefsStore
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import loan.details.ActiveLoanResponseMapper
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * This is a receiver lambda run by module(). Inside each block, this is the resolving Scope and it
 * is the ParametersHolder, which is how the Definition objects receive both.
 */
internal val ModuleConfig: Module.() -> Unit = {
    single(createdAtStart = false) { PhoneNumberDefinition(this, it) }
    single(createdAtStart = false) { ErrorDefinition(this, it) }
    single(createdAtStart = false) { NetworkMonitorDefinition(this, it) }
    factory { ResourceDefinition(this, it) }
    single(createdAtStart = false) { ConfigDefinition(this, it) }
    factory { SettingsDefinition(this, it) }
    factory { SettingsFactoryDefinition(this, it) }
    factory { JsonConverterDefinition(this, it) }
    single(createdAtStart = false) { StorageDefinition(this, it) }
    single(createdAtStart = false) { SessionDefinition(this, it) }
    factory { DateFormatDefinition(this, it) }
    single(createdAtStart = false) { AuthApiDefinition(this, it) }
    single(createdAtStart = false) { AccountRepoDefinition(this, it) }
    single(createdAtStart = false) { ApiRepoDefinition(this, it) }
    factory { CacheDefinition(this, it) }
    single(createdAtStart = false) { LoanRepoDefinition(this, it) }
    single(createdAtStart = false) { LifecycleObserverDefinition(this, it) }
    single(createdAtStart = false) { EventDefinition(this, it) }

    // What every screen's dependencies build on: JSON, stored settings, schedulers, the lender's API.
    single { Gson() }
    single<PrefStore> { SharedPrefsStore(androidContext().getSharedPreferences("zenka_prefs", Context.MODE_PRIVATE), get()) }
    single<RxUtils> { RxUtilsImpl(AndroidSchedulers.mainThread(), Schedulers.io(), get()) }
    single { BearerTokenInterceptor(get()) }
    single { (EndpointConfig.loggingInterceptor ?: OkHttpClient.Builder()).addInterceptor(get<BearerTokenInterceptor>()).build() }
    // The system property lender.baseUrl points the app at another server, e.g. the stand-in one.
    single<Retrofit> {
        // This is built lazily on first request. It pulls the OkHttpClient single, which already
        // carries BearerTokenInterceptor, and uses the shared Gson singleton for the converter.
        // Retrofit.Builder throws IllegalArgumentException here if the chosen base URL is
        // malformed or its path lacks a trailing slash.
        Retrofit.Builder()
            .baseUrl(System.getProperty("lender.baseUrl") ?: EndpointConfig.baseUrl)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    factory { get<Retrofit>().create(ActiveLoanApi::class.java) }
    // A loan whose status is DISBURSING is approved but not paid out yet.
    factory { ActiveLoanResponseMapper("DISBURSING", get()) }
    factory { LoanResponseMapper() }
}
