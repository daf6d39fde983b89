/*
 * Keeps a Credentials layout repository and defines no operations of its own.
 */
package app.usecase

import repository.Credentials

internal class LayoutConfigUseCase(
    private val layoutConfigurationRepository: Credentials
)
