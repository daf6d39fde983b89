/*
 * Mutable login and PIN pair, both defaulting to empty strings.
 */
package app.dto

data class LoginRequestDto(var login: String = "",
                           var pin: String = "")
