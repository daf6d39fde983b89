package com.solvonia.ke.microloans.network.jsons

import u8.c_2

/**
 * Amounts and rates are Doubles, but termDays and apr are Ints, so apr can never hold a fractional
 * part such as 12.5.
 */
data class TopUpOffer(
    @c_2("commission")
    val commission: Double,
    @c_2("commissionRate")
    val commissionRate: Double,
    @c_2("interest")
    val interest: Double,
    @c_2("interestRate")
    val interestRate: Double,
    @c_2("penaltyRate")
    val penaltyRate: Double,
    @c_2("principal")
    val principal: Double,
    @c_2("principalAvailable")
    val principalAvailable: Double,
    @c_2("principalRequested")
    val principalRequested: Double,
    @c_2("termDays")
    val termDays: Int,
    @c_2("topUpTotal")
    val topUpTotal: Double,
    @c_2("total")
    val total: Double,
    @c_2("totalFeeRate")
    val totalFeeRate: Double,
    @c_2("totalOutstanding")
    val totalOutstanding: Double,
    @c_2("vat")
    val vat: Double,
    @c_2("apr")
    val apr: Int
)
