/*
 * Wraps one phone number string in an immutable value object.
 */
package com.solvonia.ke.microloans.network.jsons

data class PhoneNumber(val number: String)
