/*
 * Builds LoginData from every active subscription via SubscriptionManager, after a
 * READ_PHONE_STATE check made when loadLoginData is called. A failed check and any
 * NoSimCardInPhone thrown on subscription both reach the caller as Single errors. The stored
 * number is kept unless exactly one SIM reports a number.
 */
package app.phone

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.telephony.SubscriptionManager
import app.device.ImeisAndDeviceIdManager
import app.permission.PermissionChecker
import app.permission.LackOfPermission
import com.solvonia.core.exceptions.NoSimCardInPhone
import io.reactivex.Single

class SubscriptionLoginDataProvider(
		private val context: Context,
		private val phoneManager: PhoneNumberManager,
		private val third: ThirdPartyDataSaver,
		private val throwIfNoSim: Boolean,
		private val imeisAndDeviceIdManager: ImeisAndDeviceIdManager
) : LoginDataProvider {

	private fun loadSubscriptionLoginData(): LoginData {
		var phoneNumber = phoneManager.phoneNumber
		val sm = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager


		// A null subscription list means there is no usable SIM: throw if throwIfNoSim is set,
		// else return the stored number (or empty) with empty lists and no chooser.
		if (sm.activeSubscriptionInfoList == null) {
			if (throwIfNoSim) {
				throw NoSimCardInPhone()
			}
			return LoginData(phoneNumber.orEmpty(), emptyList(), shouldShowChooser = false, imei = emptyList(), simId = emptyList())
		}

		val availablePhones = sm.activeSubscriptionInfoList!!.size


		if (availablePhones == 1) {
			// For example, one SIM with "+100" and nothing stored adopts "+100" and persists it,
			// while two SIMs never replace the stored number.
			if (sm.activeSubscriptionInfoList!![0].numberOrEmpty.isNotBlank() && phoneNumber.isNullOrBlank()) {
				phoneNumber = sm.activeSubscriptionInfoList!![0].number
				phoneManager.setPhoneNumber(phoneNumber)

			}
		}

		third.savePhoneNumber(phoneNumber.orEmpty())

		return LoginData(phoneNumber
				?: "",
				sm.activeSubscriptionInfoList!!.map { it.numberOrEmpty },

				false,
				imei = imeisAndDeviceIdManager.getImeis(),
				simId = sm.activeSubscriptionInfoList!!.map { it.iccId })
	}

	@SuppressLint("NewApi")
	override fun loadLoginData(): Single<LoginData> {
		return if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			Single.fromCallable { loadSubscriptionLoginData() }

		} else {
			Single.error(LackOfPermission(Manifest.permission.READ_PHONE_STATE))
		}
	}
}
