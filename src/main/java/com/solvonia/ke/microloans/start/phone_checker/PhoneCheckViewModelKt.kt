/*
 * Marks an already-registered number, by error code or by fail-reason text.
 */
package com.solvonia.ke.microloans.start.phone_checker

internal const val AlreadyRegisteredCode = "CONFLICT"

internal const val AlreadyRegistered = "Already registered. Use a different number or text."
