/*
 * Checks a login form and returns the first failed rule as a string resource: the login must be
 * non-empty and the PIN at least four characters long.
 */
package com.solvonia.ke.microloans.start.login.model

import app.dto.LoginRequestDto
import validation.ValidateResult
import validation.Validator
import com.zenkafinance.microloans.R

class LoginRequestFieldValidator : Validator<LoginRequestDto> {
    override fun validateFields(target: LoginRequestDto): ValidateResult {
      // The login is checked first, so a form with both fields empty reports only the login
      // message.
      return if (target.login.isEmpty()) {
            ValidateResult(false, R.string.login_login_cannot_be_empty)
        } else if (target.pin.isEmpty() || target.pin.length < 4) {
            ValidateResult(false, R.string.login_pin_bad)
        } else ValidateResult(true)
    }
}
