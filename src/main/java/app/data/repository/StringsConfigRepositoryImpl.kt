/*
 * Supplies chat strings by delegating to the config source's requireStringsConfiguration, with no
 * mapping or caching of its own.
 */
package app.data.repository

import repository.StringsConfigurationRepository

class StringsConfigRepositoryImpl(
    private val stringsConfigurationLocalDataSource: app.session.ConfigSource,
) : StringsConfigurationRepository {

    override fun getStringsConfiguration(): app.chat.ChatStrings {
        return stringsConfigurationLocalDataSource.requireStringsConfiguration()
    }

}
