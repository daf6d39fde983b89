/*
 * Reads the phone's identifiers from Android: IMEIs through TelephonyManager and the ANDROID_ID
 * secure setting as the device id, which getDeviceIds wraps in a list.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

class ImeisAndDeviceIdManagerImpl(private val context: Context) : ImeisAndDeviceIdManager {

    /** Read from API 26 on; from Android 10 only system apps may, so the list is often empty. */
    @SuppressLint("MissingPermission")
    override fun getImeis(): List<String> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return emptyList()
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return try {
            (0 until tm.phoneCount).mapNotNull { tm.getImei(it) }
        } catch (e: SecurityException) {
            // A missing permission yields an empty list instead of an exception.
            emptyList()
        }
    }

    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    override fun getDeviceIds(): List<String> = listOfNotNull(getDeviceId())
}
