/*
 * Wraps a single phone number under the JSON key mobilePhone.
 */
package com.solvonia.ke.microloans.network.jsons

data class MobilePhone(
    val mobilePhone: String
)
