/*
 * Keeps the phone number, user data, two identifiers and two flags in memory, and reports phone
 * and user-data saves to UserInfoReporter. The accessors pair up as follows: hasUserData returns
 * the flag set by setPhoneChooserShown, isUserDataSaved returns the flag set by setConsentGiven,
 * getImei returns the value from saveSimId, and getDeviceId returns the value from saveImei.
 */
package app.loan2

import app.phone.ThirdPartyDataSaver
import app.phone.UserData
import app.userinfo.UserInfoReporter

class UserDataStoreImpl : ThirdPartyDataSaver {
    private var userDto: UserData? = null
    private var simId: String? = null
    private var loggedIn: Boolean = false
    private var verified: Boolean = false
    private var imei: String? = null
    private var phone: String = ""

    override fun savePhoneNumber(phone: String) {
        UserInfoReporter.onPhoneSaved(phone)
        this.phone = phone
    }

    override fun setPhoneChooserShown(shown: Boolean) {
        loggedIn = shown
    }

    override fun isUserDataSaved(): Boolean {
        return verified
    }

    override fun onUserDataUpdated(dto: UserData) {
        UserInfoReporter.onUserDataSaved(dto)
        // The phone number follows the latest user data and overrides any value stored earlier
        // through savePhoneNumber.
        phone = dto.phoneNumber
        userDto = dto
    }

    override fun getPhoneNumber(): String {
        return phone
    }

    override fun saveImei(imei: String?) {
        this.imei = imei
    }

    override fun getUserData(): UserData? {
        return userDto
    }

    /**
     * Clears everything back to its initial state, resetting the flags and the device id through
     * their setters. No reporter call is made here.
     */
    override fun clear() {
        phone = ""
        userDto = null
        simId = null
        setPhoneChooserShown(false)
        setConsentGiven(false)
        saveImei(null)
    }

    override fun getDeviceId(): String? {
        return imei
    }

    override fun setConsentGiven(consentGiven: Boolean) {
        verified = consentGiven
    }

    override fun saveSimId(token: String) {
        simId = token
    }

    override fun hasUserData(): Boolean {
        return loggedIn
    }

    override fun getImei(): String? {
        return simId
    }

}
