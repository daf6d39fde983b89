package com.solvonia.data.user

/**
 * The kinds of consent that a ConsentInfo records the user's answer for.
 */
enum class ConsentType {
    TERMS_AND_CONDITIONS,
    AFFILIATE,
    MARKETING
}
