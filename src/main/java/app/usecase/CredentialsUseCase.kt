/*
 * Keeps a Session credentials store and defines no operations of its own.
 */
package app.usecase

import repository.Session

internal class CredentialsUseCase(
    private val credentialsRepository: Session
)
