/*
 * Holds a single blackbox string, with no SerializedName so the property name is used.
 */
package com.solvonia.ke.microloans.network.jsons

data class GetCreditLimit(
        val blackbox: String
)
