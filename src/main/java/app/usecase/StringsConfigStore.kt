/*
 * Holds a strings configuration repository and defines no operations of its own.
 */
package app.usecase

import repository.StringsConfigurationRepository

internal class StringsConfigStore(
    private val stringsConfigurationRepository: StringsConfigurationRepository
)
