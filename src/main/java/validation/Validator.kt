/*
 * Validates a value's fields; the contravariant T lets a supertype's validator check subtypes.
 */
package validation

interface Validator<in T> {
    fun validateFields(value: T): ValidateResult
}
