/*
 * The SIM's number, with null and "unknown" in any case mapped to empty.
 */
package app.phone

import android.telephony.SubscriptionInfo

val SubscriptionInfo.numberOrEmpty: String
	get() = number?.replace("unknown", "", true).orEmpty()
