package app.data.repository

import domain.StringsConfigRepository

class StringsConfigRepositoryImpl(
    private val stringsConfigurationLocalDataSource: app.session.ConfigSource,
) : StringsConfigRepository {

    /**
     * Returns the local source's strings with no fallback here.
     */
    override fun getStringsConfiguration(): app.chat.ChatStrings {
        return stringsConfigurationLocalDataSource.requireStringsConfiguration()
    }

}
