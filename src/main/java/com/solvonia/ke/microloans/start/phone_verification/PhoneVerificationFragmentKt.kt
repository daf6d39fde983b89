/*
 * Declares a key string that is visible only within its own file.
 */
package com.solvonia.ke.microloans.start.phone_verification

private const val REGISTER = "param1"
