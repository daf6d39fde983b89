/*
 * Shares a referral invite. It fetches the user's promo code, builds a short link with Firebase
 * Dynamic Links, formats the share text and opens the system chooser. The returned
 * CompletableSubject is completed once the chooser has been tried, when the link build fails, or
 * when the promo-code stream errors, so the caller learns only that sharing ended. The referral
 * settings are read by blocking before the promo-code request starts.
 */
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
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.CompletableSubject

class ReferralShareProvider(
    private val app: Application,
    private val userReferralManager: AccountViewModel,
    private val rxUtils: RxUtils,
    private val settingsManager: SettingsManager
) :
    ReferralShareSource {
    /**
     * Each call to share adds one promo-code subscription here.
     */
    private val disposables = CompositeDisposable()
    override fun share(context: Context?): Completable {
        // Completed after the share sheet is tried and also when the promo-code stream or the dynamic
        // link fails, so callers only learn that sharing ended.
        val sendInviteProcessor = CompletableSubject.create()
        // Reads the current referral settings synchronously
        val settings =
            settingsManager.observeMgmSettings().blockingFirst()

        disposables.add(
            userReferralManager
                .getPromoCode()
                .subscribeOn(rxUtils.subscribeScheduler)
                .doOnSuccess { promoCode ->
                    val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(
                            Uri.parse(
                                app.getString(
                                    R.string.zenka_dynamic_link_http_promo_code,
                                    promoCode.code
                                )
                            )
                        )
                        .setDomainUriPrefix(app.getString(R.string.zenka_dynamic_page_link))
                        .setAndroidParameters(DynamicLink.AndroidParameters.Builder(app.packageName).build())
                        .buildShortDynamicLink()
                    // The listeners below run when the Firebase link task finishes, after
                    // doOnSuccess has returned.
                    dynamicLink
                        .addOnSuccessListener {
                            val referralLink = it.shortLink
                            settingsManager.observeMgmSettings().take(1).subscribe {
                                println("settings")
                            }
                            try {
                                val shareBody = Intent()
                                shareBody.action = Intent.ACTION_SEND
                                // The configured message wins; the string resource is used only
                                // when settings give none.
                                val message = settings.referralMessage
                                    ?: app.getString(R.string.referral_share_link)
                                // The template gets the short link as its first argument and the
                                // promo code as its second, so a template "%1$s code %2$s" gives
                                // the link, then the code.
                                val text =
                                    String.format(
                                        message,
                                        referralLink,
                                        promoCode.code
                                    )
                                shareBody.putExtra(Intent.EXTRA_TEXT, text)
                                shareBody.type = "text/plain"
                                shareBody.flags = shareBody.flags + Intent.FLAG_ACTIVITY_NEW_TASK
                                // The chooser title comes from the passed context and is null when
                                // the context is null.
                                val chooser = Intent.createChooser(
                                    shareBody,
                                    context?.getString(R.string.share_by)
                                )
                                (context as Activity).startActivity(chooser)
                            } catch (e: ActivityNotFoundException) {
                            }

                            // Completes whether or not an activity handled the chooser.
                            sendInviteProcessor.onComplete()
                        }
                        .addOnFailureListener {
                            sendInviteProcessor.onComplete()
                        }
                }
                .ignoreElement()
                .subscribe({
                }, {
                    // A promo-code error also completes the subject, so callers never see an error
                    // signal.
                    sendInviteProcessor.onComplete()
                })
        )

        return sendInviteProcessor
    }
}
