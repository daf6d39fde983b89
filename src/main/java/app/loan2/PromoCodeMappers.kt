/*
 * Builds a PromoCode from its DTO, and each missing length bound becomes 6, so a null minimum with
 * a maximum of 8 gives 6..8.
 */
package app.loan2

import com.solvonia.ke.microloans.network.jsons.PromoCodeDto

fun PromoCodeDto.toPromoCode() = PromoCode(
    code,
    IntRange(minLength ?: 6, maxLength ?: 6)
)
