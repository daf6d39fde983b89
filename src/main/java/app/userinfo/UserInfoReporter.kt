package app.userinfo

import app.phone.UserData
import timber.log.Timber

/** Notes in the log when the user's phone number and data become known (never their values). */
object UserInfoReporter {
    fun onPhoneSaved(phone: String) {
        Timber.i("phone number saved (%d characters)", phone.length)
    }

    fun onUserDataSaved(userData: UserData) {
        Timber.i("user data saved (%d consents)", userData.clientConsents.size)
    }
}
