/*
 * Holds a promo code together with the range of lengths it may take.
 */
package app.loan2

data class PromoCode(val code: String, val codeRange: IntRange)
