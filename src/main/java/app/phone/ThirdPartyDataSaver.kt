/*
 * Persistence contract for phone number, IMEI, SIM id, consent and user data; as a
 * UserDataListener it also accepts user data updates.
 */
package app.phone

interface ThirdPartyDataSaver : UserDataListener {
	fun savePhoneNumber(phoneNumber: String)
	fun setPhoneChooserShown(isShown: Boolean)
	fun hasUserData(): Boolean
	fun clear()
	fun isUserDataSaved(): Boolean
	fun getUserData(): UserData?
	fun getPhoneNumber():String
	fun setConsentGiven(consents: Boolean)
	fun getDeviceId():String?
	fun getImei():String?
	fun saveImei(imei:String?)
	fun saveSimId(simId:String)
}
