package promo

import app.dto.RegisterModelDto

/** Whether the form carries a promo code to send: one the user typed or one stored from a link. */
fun RegisterModelDto.isNewPromoCode(): Boolean = promoCode.isNotBlank()
