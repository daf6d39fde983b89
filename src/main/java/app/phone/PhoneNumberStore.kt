/*
 * Keeps one phone number in memory, backed by PrefStore and a key given at construction.
 */
package app.phone

import app.storage.PrefStore

class PhoneNumberStore(
	private val sharedPreferencesFacade: PrefStore,
	private val keyForPhone: String,
) : PhoneNumberManager {

	private var cachedPhoneNumber: String? = null
	private val cache = mutableMapOf<String, Any>()

	override val phoneNumber: String?
		get() {
			var phoneNumber = cachedPhoneNumber

			// Only a non-null stored value is cached, so while nothing is stored every read
			// queries PrefStore again.
			if (phoneNumber == null) {
				phoneNumber = if (sharedPreferencesFacade.getString(keyForPhone) != null) {
					sharedPreferencesFacade.getString(keyForPhone).also { cachedPhoneNumber = it }
				} else {
					null
				}
			}
			return phoneNumber
		}

	override fun setPhoneNumber(phoneNumber: String) {
		cachedPhoneNumber = phoneNumber
		sharedPreferencesFacade.putString(phoneNumber, keyForPhone)
	}
}
