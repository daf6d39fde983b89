package deeplink

import android.net.Uri
import origin.OriginManager
import promo.PromoCodeStore

/**
 * Keeps the link the app was opened with: as the user's origin (sent with login and
 * registration), and its promo code for the registration form.
 */
class DeepLinkViewModel(
    private val originManager: OriginManager,
    private val promoCodeStore: PromoCodeStore
) {

    fun saveDeepLink(link: String) {
        originManager.origin = link
    }

    /** A link that carries a promo code (its "code" parameter) fills it in for registration. */
    fun handleDeepLink(link: String) {
        val code = Uri.parse(link).getQueryParameter("code") ?: return
        promoCodeStore.saveCode(code).subscribe()
    }
}
