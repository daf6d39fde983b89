/*
 * Login values: the chosen number plus optional per-SIM number, IMEI and SIM id lists.
 */
package app.phone

data class LoginData(
		val phoneNumber: String,
		val listOfPhones: List<String> = emptyList(),
		val shouldShowChooser: Boolean = true,
		val imei: List<String> = emptyList(),
		val simId: List<String> = emptyList()
)
