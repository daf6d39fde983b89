package app.device

/** The device's identifiers sent with the login data. */
interface ImeisAndDeviceIdManager {
    /** The IMEIs of the phone's slots that can be read; empty when none can. */
    fun getImeis(): List<String>

    fun getDeviceId(): String?

    /** The device's identifiers sent with the SIM data. */
    fun getDeviceIds(): List<String>
}
