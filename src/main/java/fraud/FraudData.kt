package fraud

/** The device's fraud-check data, sent as the registration's blackbox. */
class FraudData(private val value: String) {
    fun value(): String = value
}
