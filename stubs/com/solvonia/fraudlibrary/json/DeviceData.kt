// Stand-in for the JSON types of the company's fraud library (com.solvonia.fraudlibrary), which no
// registry serves: the device data the app's sources gather, with the fields they fill.
package com.solvonia.fraudlibrary.json

data class SimInfo(val carrierName: String, val serialNumber: String, val phoneNumber: String)

data class SimData(val sims: List<SimInfo>, val deviceIds: List<String>)

data class ScreenSize(val width: Int, val height: Int)

data class Brightness(val level: Int, val isAutoBrightness: Boolean)

data class BatteryStatus(val chargeRatio: Float, val isCharging: Boolean, val usbCharge: Boolean, val acCharge: Boolean)

data class GsmData(val dbm: Int, val level: Int, val asuLevel: Int, val type: String, val cellDetails: String)

data class PhoneData(
    val model: String,
    val manufacturer: String,
    val brand: String,
    val buildVersion: String,
    val apiVersion: Int,
    val screenSize: ScreenSize,
    val brightness: Brightness,
    val uptime: Long,
    val batteryStatus: BatteryStatus,
    val gsmDataList: List<GsmData?>
)
