/*
 * Rejects pins shorter than four characters with the too-short string resource, so "123" fails and
 * "1234" passes.
 */
package feature.pin

import app.dto.PinDto
import com.zenkafinance.microloans.R
import validation.ValidateResult
import validation.Validator

/**
 * Pin-length validator. Requires a minimum of 4 characters.
 */
class PinValidator : Validator<PinDto> {
    override fun validateFields(target: PinDto): ValidateResult =
        if (target.pin.length < 4) {
            ValidateResult(false, R.string.forgot_pin_pin_to_short)
        } else {
            ValidateResult(true)
        }
}
