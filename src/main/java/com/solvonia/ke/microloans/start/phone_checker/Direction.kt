/*
 * Selects the screen opened after the phone check: login or registration.
 */
package com.solvonia.ke.microloans.start.phone_checker

enum class Direction {
    ToLogin,
    ToRegistration
}
