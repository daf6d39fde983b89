/*
 * Checks a registration form in a fixed order and returns an invalid result carrying the message
 * string resource of the first rule that fails. A valid result comes only when these are all
 * present: name, surname, phone, a PIN of at least four characters, national ID, security question
 * and answer, and the required consents.
 */
package com.solvonia.ke.microloans.start.register.model

import com.zenkafinance.microloans.R
import app.extend.areRequiredConsentsGiven
import app.dto.RegisterModelDto
import validation.ValidateResult
import validation.Validator

class RegisterFieldValidator : Validator<RegisterModelDto> {

    override fun validateFields(target: RegisterModelDto): ValidateResult {
        return when {
            target.name.isBlank() -> ValidateResult(false, R.string.register_name_cannot_be_empty)
            target.surname.isBlank() -> ValidateResult(
                false,
                R.string.register_surname_cannot_be_empty
            )
            target.mobilePhone.isBlank() -> ValidateResult(
                false,
                R.string.register_phone_number_cannot_be_empty
            )
            // A PIN of "123" fails here with the wrong-PIN message, and "1234" passes. Because the
            // when stops at its first true branch, a form with an empty name and a short PIN
            // reports only the name error.
            target.pin.isBlank() || (target.pin.orEmpty().length < 4) -> ValidateResult(
                false,
                R.string.register_wrong_pin
            )
            target.nationalId.isBlank() -> ValidateResult(
                false,
                R.string.register_national_cannot_be_empty
            )
            target.securityQuestion.isBlank() -> ValidateResult(
                false,
                R.string.register_error_question_cannot_be_empty
            )
            target.securityAnswer.isBlank() -> ValidateResult(
                false,
                R.string.register_error_answer_empty
            )
            // Consents are checked last, so their message appears only once every text field above
            // is filled.
            !target.areRequiredConsentsGiven() -> ValidateResult(
                false,
                R.string.register_required_consents_not_checked
            )
            else -> ValidateResult(true)
        }
    }
}
