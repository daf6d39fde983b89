/*
 * Logs each throwable it receives through ErrorLogger.e, with no other handling.
 */
package com.solvonia.ke.microloans.start.register

import logging.ErrorLogger

internal object OnViewCreatedErrorHandler12 : (Throwable) -> Unit{
    override fun invoke(throwable: Throwable) {
        ErrorLogger.e(throwable)
    }
}
