package app.profile

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.loan2.AccountViewModel
import app.progress.RxUtils
import app.settings.SettingsManager
import com.zenkafinance.microloans.R
import io.reactivex.Completable
import xf.a
import z7.b_2
import z7.d_2

class ReferralShareProvider(
    private val app: Application,
    private val userReferralManager: AccountViewModel,
    private val rxUtils: RxUtils,
    private val settingsManager: SettingsManager
) :
    ReferralShareSource {
    private val disposables = xe.a()
    override fun share(context: Context?): Completable {
        // Completed after the share sheet is tried and also when the promo-code stream fails, so
        // callers only learn that sharing ended.
        val sendInviteProcessor = a.u()
        // Reads the current referral settings synchronously
        val settings =
            settingsManager.observeMgmSettings().b()

        disposables.c(
            userReferralManager
                .promoCode()
                .A(rxUtils.ioScheduler())
                .k { promoCode ->
                    val dynamicLink = d_2.c().a()
                        .d(
                            Uri.parse(
                                app.getString(
                                    R.string.zenka_dynamic_link_http_promo_code,
                                    promoCode.code
                                )
                            )
                        )
                        .c(app.getString(R.string.zenka_dynamic_page_link))
                        .b(b_2.a(app.packageName).a())
                        .a()
                    dynamicLink
                        .j {
                            // The link is read here, after the dynamic link has been built from
                            // the promo code URL and the page link.
                            val referralLink = it.j()
                            settingsManager.observeMgmSettings().I {
                                println("settings")
                            }
                            // A missing app for the share is ignored, and completion is still
                            // signalled below.
                            try {
                                val shareBody = Intent()
                                shareBody.action = Intent.ACTION_SEND
                                // A message from settings overrides the bundled text, and the
                                // template gets the link first and the promo code second.
                                val message = settings.referralMessage
                                    ?: app.getString(R.string.referral_share_link)
                                val text =
                                    String.format(
                                        message,
                                        referralLink,
                                        promoCode.code
                                    )
                                shareBody.putExtra(Intent.EXTRA_TEXT, text)
                                shareBody.type = "text/plain"
                                // The intent is new, so its flags start at 0 and adding the flag
                                // just sets that bit.
                                shareBody.flags = shareBody.flags + Intent.FLAG_ACTIVITY_NEW_TASK
                                val chooser = Intent.createChooser(
                                    shareBody,
                                    context?.getString(R.string.share_by)
                                )
                                (context as Activity).startActivity(chooser)
                            } catch (e: ActivityNotFoundException) {
                            }

                            sendInviteProcessor.onComplete()
                        }
                        .g {
                        }
                }
                .q()
                .subscribe({
                }, {
                    sendInviteProcessor.onComplete()
                })
        )

        return sendInviteProcessor
    }
}
