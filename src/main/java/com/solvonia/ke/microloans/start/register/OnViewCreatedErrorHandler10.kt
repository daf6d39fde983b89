/*
 * Forwards any error it receives to ErrorLogger.e and does nothing else.
 */
package com.solvonia.ke.microloans.start.register

import logging.ErrorLogger

internal object OnViewCreatedErrorHandler10 : (Throwable) -> Unit{
    override fun invoke(it: Throwable) {
        ErrorLogger.e(it)
    }
}
