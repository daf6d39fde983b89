/*
 * Runs LoansActivity under Robolectric against a LenderServer that is started once for the class.
 * A freshly registered user with no loan is logged in, and the test checks the invite description.
 * It then clicks invite and checks that the share chooser carries a dynamic link containing the
 * promo code. The test fetches that code itself from the same server with the same token.
 */
package app.invite

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.rating.RatingActionResolver
import auth.flow.TokenStore
import com.google.gson.JsonParser
import com.solvonia.ke.microloans.loans.LoansActivity
import com.zenkafinance.microloans.R
import lender.LenderServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import testing.registeredUser
import testing.runLooper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The loan state lands on the invite screen (ShowLoansListAction); inviting fetches the promo code
 * (GET referrals/code), builds the dynamic link and offers it to the share sheet (ACTION_SEND).
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriendTest {

    @Test
    fun sharesTheReferralLink() {
        // A user who has just registered (AuthResponseHandler.register marks it) and has no loan yet.
        GlobalContext.get().get<RatingActionResolver>().setRegistered(true)
        val token = registeredUser("0733445566", "45670123")
        GlobalContext.get().get<TokenStore>().setToken(token)

        val activity = Robolectric.buildActivity(LoansActivity::class.java).setup().get()
        runLooper(seconds = 3)
        val description = activity.findViewById<TextView>(R.id.inviteFriendDescription).text.toString()
        assertTrue(description, description.startsWith("Invite a friend and get "))

        activity.findViewById<TextView>(R.id.inviteFriendsButton).performClick()
        runLooper(seconds = 2)
        // nextStartedActivity returns the intent the activity started, here the chooser, which
        // wraps the ACTION_SEND intent under EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://zenka.page.link/?link=") && text.contains(promoCode(token)))
    }


    /**
     * Makes a blocking GET with the user's bearer token. use closes the response, and !! throws if
     * it has no body.
     */
    private fun promoCode(token: String): String = OkHttpClient().newCall(
        Request.Builder().url(LenderServer.baseUrl() + "referrals/code").header("Authorization", "Bearer $token").build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["code"].asString }


    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // The server's base URL is set as the lender.baseUrl system property before any test
            // in the class runs.
            System.setProperty("lender.baseUrl", LenderServer.start())
        }

        /**
         * Shuts the shared server down once, after every test in the class has finished.
         */
        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
