package app.phone

import com.solvonia.data.user.ConsentInfo

/**
 * Every field is required, with no defaults, unlike LoginData.
 */
data class UserData(
        val name: String,
        val lastName: String,
        val nationalId: String,
        val phoneNumber: String,
        val promoCode: String,
        val clientConsents: List<ConsentInfo>
)
