/*
 * Keeps a strings configuration repository and defines no operations of its own.
 */
package app.usecase

import repository.StringsConfigurationRepository

internal class StringsConfigProvider(
    private val stringsConfigurationRepository: StringsConfigurationRepository
)
