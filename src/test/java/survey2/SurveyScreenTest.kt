package survey2

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.loan.model.LoanStatusDto
import app.loan2.LoanViewModel
import app.loan2.LoanViewModelImpl
import app.rating.RatingAction
import app.rating.RatingActionResolver
import app.settings.SurveyComboManager
import app.settings.SurveyRepository
import auth.flow.TokenStore
import com.google.gson.JsonParser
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The survey screen with the survey the settings offered (GET surveys/employment: one choice and one
 * free-text question): sending stays disabled until both have an answer, then POST surveys saves
 * them and the survey is dismissed. App does not load app.di10 yet (app/modules2/CoreModules is kept
 * out) and no module binds SurveyComboManager, so both are loaded here.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyScreenTest {

    @Test
    fun sendsOnceEveryQuestionIsAnswered() {
        val surveys = SurveyRepository(GlobalContext.get().get(), "surveys")
        loadKoinModules(app.di10.module)
        loadKoinModules(module {
            single<SurveyComboManager> { surveys }
            single<LoanViewModel> {
                LoanViewModelImpl(get(), object : RatingActionResolver {
                    override fun resolveAction(status: LoanStatusDto) = object : RatingAction {
                        override fun react(activity: FragmentActivity) {}
                    }
                    override fun setRegistered(registered: Boolean) {}
                })
            }
        })
        val token = registeredUser("0733445567", "34567013")
        GlobalContext.get().get<TokenStore>().setToken(token)
        surveys.saveSurveys(listOf("employment"))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SurveyFragment.newInstance(null)).commitNow()
        runLooper(seconds = 2)
        val send = activity.findViewById<Button>(R.id.surveySendButton)
        assertEquals("Employment", activity.findViewById<TextView>(R.id.surveyTitleText).text.toString())
        assertFalse(send.isEnabled)

        (activity.findViewById<android.widget.RadioGroup>(R.id.surveyAnswers).getChildAt(1) as RadioButton).performClick()
        runLooper(seconds = 1)
        assertFalse(send.isEnabled)
        activity.findViewById<EditText>(R.id.surveyQuestionAnswer).setText("Acme Ltd")
        runLooper(seconds = 1)
        assertTrue(send.isEnabled)

        send.performClick()
        runLooper(seconds = 2)
        val saved = OkHttpClient().newCall(Request.Builder().url(LenderServer.baseUrl() + "surveys/employment")
            .header("Authorization", "Bearer $token").build()).execute().use { it.body!!.string() }
        assertEquals(listOf("Self-employed", "Acme Ltd"),
            JsonParser.parseString(saved).asJsonObject["questions"].asJsonArray.map { it.asJsonObject["answer"].asString })
        assertFalse(surveys.hasSurveys())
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
