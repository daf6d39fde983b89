/*
 * Validation outcome whose defaults mean success with no reason code.
 */
package validation

data class ValidateResult(
    val result: Boolean = true,
    val reason: Int? = null
)
