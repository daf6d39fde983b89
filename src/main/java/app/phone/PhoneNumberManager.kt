/*
 * Read and write access to one stored phone number, which is null when unset.
 */
package app.phone

interface PhoneNumberManager {
    val phoneNumber: String?

    fun setPhoneNumber(next: String)
}
