/*
 * Builds LoginData from the default SIM through TelephonyManager, guarded by READ_PHONE_STATE.
 * loadLoginData checks the permission when it is called and defers the SIM read until
 * subscription. A saved number wins over the SIM's own line number.
 */
package app.phone

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import app.device.ImeisAndDeviceIdManager
import app.permission.PermissionChecker
import app.permission.LackOfPermission
import com.solvonia.core.exceptions.NoSimCardInPhone
import io.reactivex.Single

class SimCardLoginDataProvider(
		private val context: Context,
		private val phoneNumberManager: PhoneNumberManager,
		private val thirdPartyDataSaver: ThirdPartyDataSaver,
		private val throwIfNoSim: Boolean,
		private val imeisAndDeviceIdManager: ImeisAndDeviceIdManager
) : LoginDataProvider {

	private fun loadSimLoginData(): LoginData {
		val phoneNumber = phoneNumberManager.phoneNumber
		val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

		// A null line number throws NoSimCardInPhone when throwIfNoSim is set and otherwise
		// becomes empty; "unknown" in any case is stripped, so "Unknown" gives "".
		val simPhoneNumber = tm.line1Number?.replace("unknown", "", true) ?: run {
			if (throwIfNoSim) {
				throw NoSimCardInPhone()
			}
			""
		}

		// A stored number takes precedence; otherwise the SIM's number is used and saved
		val loginPhoneNumber = if (phoneNumber.isNullOrBlank()) {
			// The SIM number is handed only to ThirdPartyDataSaver, not to phoneNumberManager,
			// even when it is empty.
			thirdPartyDataSaver.savePhoneNumber(simPhoneNumber)
			simPhoneNumber
		} else {
			phoneNumber
		}

		return LoginData(
				phoneNumber = loginPhoneNumber,
				listOfPhones = emptyList(),
				imei = imeisAndDeviceIdManager.getImeis(),
				simId = listOf(tm.simSerialNumber)
		)
	}


	override fun loadLoginData(): Single<LoginData> {
		return if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			Single.fromCallable { loadSimLoginData() }

		} else {
			Single.error(LackOfPermission(Manifest.permission.READ_PHONE_STATE))
		}
	}
}
