package rewards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.x
import app.network.api.ReferralApi
import app.settings.SettingsFlows
import com.solvonia.ke.microloans.network.jsons.MgmSettings
import com.solvonia.ke.microloans.network.jsons.ReferralResponse

class ReferralViewModel(
    private val service: ReferralApi,
    private val settings: SettingsFlows
) : ViewModel() {
    private val disposables = xe.a()

    val referralData = x<ReferralResponse>()
    val mgmSettingsData = x<MgmSettings>()

    /**
     * Each call adds another settings subscription, and nothing shown here cancels earlier ones.
     */
    fun loadReferralData() {
        disposables.c(settings.mgmSettings
            .O(wf.a.c())
            .m(ReferralLoadErrorHandler)
            // Each settings value starts a referral request tracked by the same disposables.
            .y { settings ->
                disposables.c(this.service.getReferralDetails()
                    .A(wf.a.c())
                    .t(we.a.a())
                    .y({
                        // Settings are published only after the referral request succeeds. A
                        // failed request leaves both values unchanged.
                        mgmSettingsData.k(settings)
                        referralData.k(it)
                    }, ReferralSettingsErrorHandler))
            }.m(ReferralRefreshErrorHandler)
            .H())
    }

    private object ReferralLoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            tj.a.d(e)
        }
    }

    private object ReferralSettingsErrorHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            tj.a.d(e)
        }
    }

    private object ReferralRefreshErrorHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            tj.a.d(e)
        }
    }
}
