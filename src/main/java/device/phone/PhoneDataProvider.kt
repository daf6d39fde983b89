/*
 * Gathers a snapshot of the device (build identifiers, screen size, brightness settings, battery
 * state, uptime and visible cells) and hands it out as a ConfidentialData inside an RxJava Single.
 * Nothing is read until the Single is subscribed. buildPhoneData then calls the three private
 * readers in turn and assembles one PhoneData. Any exception thrown while collecting is recorded
 * and replaced by a ConfidentialData holding null, so subscribers get a value instead of an error.
 */
package device.phone

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import app.di5.ConfidentialData
import app.di5.ConfidentialDataSource
import app.di5.recordException
import com.solvonia.fraudlibrary.json.BatteryStatus
import com.solvonia.fraudlibrary.json.Brightness
import com.solvonia.fraudlibrary.json.GsmData
import com.solvonia.fraudlibrary.json.PhoneData
import com.solvonia.fraudlibrary.json.ScreenSize
import io.reactivex.Single
import app.permission.PermissionChecker

class PhoneDataProvider(private val context: Context): ConfidentialDataSource<PhoneData> {

    /**
     * fromCallable runs buildPhoneData on whatever scheduler the subscriber picks. A failure is
     * passed to recordException first and then swapped for ConfidentialData(null). readCellInfo
     * checks the location permission itself.
     */
    @SuppressLint("MissingPermission")
    override fun getConfidentialData(): Single<ConfidentialData<PhoneData>> =
        Single.fromCallable { buildPhoneData() }
                .doOnError { throwable -> recordException(throwable) }
                .onErrorReturnItem(ConfidentialData(null))

    private fun readBrightness(): Brightness {
        val cr = context.contentResolver
        // Both settings fall back to 0 when they are absent, and the level is passed on as stored,
        // with no scaling.
        val brightness : Int =  Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 0)
        // Any mode other than automatic counts as manual, including the fallback 0.
        val brightnessMode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
        return Brightness(
            level = brightness,
            isAutoBrightness = brightnessMode
        )
    }

    private fun readBatteryStatus(): BatteryStatus {

        val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

        // Passing a null receiver for the sticky battery broadcast returns the last broadcast
        // Intent without subscribing to later ones, so nothing needs unregistering. The result may
        // be null.
        val batteryStatus: Intent? = context.registerReceiver(null, iFilter)

        // Both actively charging and full count as charging. A missing intent gives false.
        val isCharging: Boolean = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)?.let { status: Int ->
            status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL
        } ?: false

        // The -1 fallback matches neither USB nor AC, so both plug flags end up false.
        val chargePlug: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1

        return BatteryStatus(
            chargeRatio = run {
                batteryStatus?.run {
                    val level: Int = getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale: Int = getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // This is float division, which the outer multiply scales to a percentage:
                    // level 45 and scale 50 give 0.9, then 90. With no battery intent the ratio is
                    // 0.
                    level / scale.toFloat()
                }?: 0f
            }*100,
            isCharging = isCharging,
            usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB,
            acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
        )
    }

    private fun readCellInfo(): List<GsmData?> {

        // Without coarse location permission no telephony query is made and an empty list is
        // returned.
        return if(PermissionChecker.hasPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION)){
            // A missing TelephonyManager or a null allCellInfo also yields an empty list.
            val tm= context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

            val allCellInfo = tm?.allCellInfo?: emptyList<CellInfo>()

            // Each cell maps to exactly one entry, so the result keeps the size and order of
            // allCellInfo. The four branches differ only in the type label, and cellDetails is the
            // identity's toString.
            allCellInfo.map {
                when (it) {
                    is CellInfoLte -> {
                        GsmData(
                            dbm = it.cellSignalStrength.dbm,
                            level = it.cellSignalStrength.level,
                            asuLevel = it.cellSignalStrength.asuLevel,
                            type = "lte",
                            cellDetails = it.cellIdentity.toString()
                        )
                    }

                    is CellInfoCdma -> {
                        GsmData(
                            dbm = it.cellSignalStrength.dbm,
                            level = it.cellSignalStrength.level,
                            asuLevel = it.cellSignalStrength.asuLevel,
                            type = "cdma",
                            cellDetails = it.cellIdentity.toString()
                        )
                    }

                    is CellInfoGsm -> {
                        GsmData(
                            dbm = it.cellSignalStrength.dbm,
                            level = it.cellSignalStrength.level,
                            asuLevel = it.cellSignalStrength.asuLevel,
                            type = "gsm",
                            cellDetails = it.cellIdentity.toString()
                        )
                    }

                    is CellInfoWcdma -> {
                        GsmData(
                            dbm = it.cellSignalStrength.dbm,
                            level = it.cellSignalStrength.level,
                            asuLevel = it.cellSignalStrength.asuLevel,
                            type = "wcdma",
                            cellDetails = it.cellIdentity.toString()
                        )
                    }

                    else -> {
                        // Cell kinds not matched above become null entries rather than being
                        // dropped, which is why the list element type is nullable.
                        null
                    }
                }
        }}
        else{
            emptyList()
        }
    }

    private fun buildPhoneData(): ConfidentialData<PhoneData> {

        // Screen width and height are in pixels, taken from the resources' current display
        // metrics.
        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels

        val brightness = readBrightness()
        val batteryStatus = readBatteryStatus()
        val gsmDataList= readCellInfo()

        val phoneData = PhoneData(
                model = Build.MODEL,
                manufacturer = Build.MANUFACTURER,
                brand = Build.BRAND,
                buildVersion = Build.VERSION.CODENAME,
                apiVersion = Build.VERSION.SDK_INT,
                screenSize = ScreenSize(screenWidth, screenHeight),
                brightness = brightness,
                uptime = SystemClock.elapsedRealtime(),
                batteryStatus = batteryStatus,
                gsmDataList = gsmDataList
            )

        return ConfidentialData(phoneData)
    }
}
