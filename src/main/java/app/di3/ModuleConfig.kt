package app.di3

import org.koin.core.module.Module

/**
 * Single entries are built on first lookup, since createdAtStart is false, and then reused;
 * factory entries build a new object on every lookup.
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
}
