package com.solvonia.ke.microloans.network.jsons

import u8.c_2

/**
 * Both are Doubles, so step sums can drift, e.g. 0.1 three times gives 0.30000000000000004.
 */
data class TopUpSettings(
    @c_2("amountStep")
    val amountStep: Double,
    @c_2("minAmount")
    val minAmount: Double
)
