/*
 * Marker throwable emitted when loading login data or the security question fails.
 */
package com.solvonia.ke.microloans.start.start.vm

internal class NotRegisteredError : Throwable()
