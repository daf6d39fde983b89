/*
 * Holds the single preference key under which the promo code is stored.
 */
package promo

object PromoConstants {
    const val PROMO_KEY = "KEY_TO_PROMO"
}
