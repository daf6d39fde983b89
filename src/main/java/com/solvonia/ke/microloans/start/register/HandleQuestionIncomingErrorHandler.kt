/*
 * Hands every incoming error to ErrorLogger.e, with no other handling.
 */
package com.solvonia.ke.microloans.start.register

import logging.ErrorLogger

internal object HandleQuestionIncomingErrorHandler : (Throwable) -> Unit{
    override fun invoke(it: Throwable) {
        ErrorLogger.e(it)
    }
}
