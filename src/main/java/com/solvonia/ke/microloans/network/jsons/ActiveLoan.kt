/*
 * Holds one loan as an immutable data class: money figures are Doubles grouped by cost component
 * (commission, interest, penalty, VAT, fees, principal) into charged, due and outstanding amounts
 * with totals, dates use java.util.Date, and the schedule is a list of ActiveInstallment values.
 */
package com.solvonia.ke.microloans.network.jsons

import java.util.Date

/**
 * Only status has a default, so each other property must be passed when constructing;
 * principalApproved and apr are Int, unlike the Double amounts.
 */
data class ActiveLoan (
    val commissionCharged: Double,
    val commissionDue: Double,
    val commissionOutstanding: Double,
    val creditLimit: Double,
    val creditLimitAvailable: Double,
    val creditLimitUsed: Double,
    val dueDate: Date,
    val id: Long,
    val installments: List<ActiveInstallment>,
    val interestCharged: Double,
    val interestDue: Double,
    val interestOutstanding: Double,
    val issueDate: Date,
    val nextPaymentDate: Date,
    val number: String,
    val penaltyCharged: Double,
    val penaltyDue: Double,
    val penaltyOutstanding: Double,
    val principalDue: Double,
    val principalOutstanding: Double,
    val totalCharged: Double,
    val totalDue: Double,
    val totalOutstanding: Double,
    val totalPaid: Double,
    val vatDue: Double,
    val vatOutstanding: Double,
    val status: String = "",
    val principalDisbursed: Double,
    val maturityDate: Date,
    val installmentServiceFeeOutstanding: Double,
    val externalAgencyFeeCharged: Double,
    val externalAgencyFeeOutstanding: Double,
    val principalApproved: Int,
    val apr: Int
)
