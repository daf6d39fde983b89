/*
 * Sends each error it receives to ErrorLogger.e and does nothing more.
 */
package com.solvonia.ke.microloans.start.register

import logging.ErrorLogger

internal object InitProgressChangerErrorHandler : (Throwable) -> Unit{
    override fun invoke(it: Throwable) {
        ErrorLogger.e(it)
    }
}
