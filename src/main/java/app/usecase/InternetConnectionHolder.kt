/*
 * Keeps a connectivity InternetConnectionChecker as a private field and exposes nothing.
 */
package app.usecase

import connectivity.InternetConnectionChecker

internal class InternetConnectionHolder(private val internetConnectionStatusChecker: InternetConnectionChecker)
