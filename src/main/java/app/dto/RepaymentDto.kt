/*
 * Repayment request: a principal amount plus a full-repayment flag.
 */
package app.dto

data class Repayment(val principal: Double, val isFullRepayment: Boolean)
