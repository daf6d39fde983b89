/*
 * Creates a user with an application of 11000 through a testing helper and puts the token into the
 * TokenStore taken from Koin. It then builds LoansActivity directly instead of going through the
 * launcher. Survey answers are clicked by row and button position, with a looper run after each
 * click so the send button's state is updated before it is checked. After sending, the saved
 * answers are fetched from the server with OkHttp using the same bearer token, and the activity's
 * fragments must include PendingMpesaFragment.
 */
package survey2

import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pendingloan.PendingMpesaFragment
import auth.flow.TokenStore
import com.google.gson.JsonParser
import com.solvonia.ke.microloans.loans.LoansActivity
import com.zenkafinance.microloans.R
import lender.LenderServer
import okhttp3.OkHttpClient
import okhttp3.Request
import testing.runLooper
import testing.userWithApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/**
 * An application above 10,000 waits on the risk survey: the loans screen's routing opens it (GET
 * risk-survey/risk, two choice questions), sending stays disabled until both have an answer, then POST
 * risk-survey saves them and the routing goes on to the pending loan.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyScreenTest {

    @Test
    fun riskSurveyIsAnsweredAndSent() {
        // Frames run only as the clock moves: the pending screen's coin animation never stops.
        ShadowChoreographer.setPaused(true)
        // The principal of 11000 lies above the 10,000 at which an application waits on the
        // survey.
        val token = userWithApplication("0733445567", "34567013", principal = 11000)
        // The token is stored before the activity is built, so its requests are made as this user.
        GlobalContext.get().get<TokenStore>().setToken(token)

        val activity = Robolectric.buildActivity(LoansActivity::class.java).setup().get()
        runLooper(seconds = 3)
        val send = activity.findViewById<Button>(R.id.surveySendButton)
        assertEquals("Loan purpose", activity.findViewById<TextView>(R.id.surveyTitleText).text.toString())
        assertFalse(send.isEnabled)

        val list = activity.findViewById<RecyclerView>(R.id.surveyList)
        // Clicks the button at position answer in the RadioGroup of the row at position question.
        // Both are zero-based, so question 1, answer 2 is the second question's third choice.
        fun choose(question: Int, answer: Int) {
            (list.getChildAt(question).findViewById<RadioGroup>(R.id.surveyAnswers).getChildAt(answer) as RadioButton).performClick()
            runLooper(seconds = 1)
        }
        choose(question = 0, answer = 0)
        // With only one of the two questions answered, the send button stays disabled.
        assertFalse(send.isEnabled)
        choose(question = 1, answer = 2)
        assertTrue(send.isEnabled)

        send.performClick()
        runLooper(seconds = 3)
        // The GET uses the same bearer header as the app. The answers come back in question order:
        // Business for the first question, Two or more for the second.
        val saved = OkHttpClient().newCall(Request.Builder().url(LenderServer.baseUrl() + "risk-survey/risk")
            .header("Authorization", "Bearer $token").build()).execute().use { it.body!!.string() }
        assertEquals(listOf("Business", "Two or more"),
            JsonParser.parseString(saved).asJsonObject["questions"].asJsonArray.map { it.asJsonObject["answer"].asString })
        assertTrue(activity.supportFragmentManager.fragments.any { it is PendingMpesaFragment })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            System.setProperty("lender.baseUrl", LenderServer.start())
        }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
