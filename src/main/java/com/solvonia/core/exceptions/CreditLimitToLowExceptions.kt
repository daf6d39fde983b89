/*
 * Defines an exception type with no message, cause or fields of its own.
 */
package com.solvonia.core.exceptions

class CreditLimitToLowExceptions() : Exception()
