/*
 * Opens the profile from the loans screen menu, finds the consent rows inside consentsGroup and
 * ticks the marketing box. It then compares the server's stored consents with the screen. The
 * marketing row is chosen by its consentType, not by its position, so the order of the rows does
 * not matter. Checking the row count before and after shows the change updates the existing rows
 * and adds none.
 */
package rewards

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import com.solvonia.ke.microloans.customviews.UserProfileConsentView
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.clickText
import testing.lenderCall
import testing.loansScreenOf
import testing.openMenuEntry
import testing.registeredUser
import testing.runLooper

/** In the profile the user opens the marketing consent and gives it; the server keeps it and the box stays ticked. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    @Test
    fun givesTheMarketingConsent() {
        val token = registeredUser("0744400001", "50400001")
        val activity = loansScreenOf(token)
        activity.openMenuEntry("My profile")
        val view = (activity.supportFragmentManager.findFragmentByTag("UserProfileFragment") as DialogFragment).requireView()
        val rows = view.findViewById<ViewGroup>(R.id.consentsGroup)
        // Three rows, one for each consent type the server returns below.
        assertEquals(3, rows.childCount)
        // Clicking the Marketing label opens that consent before its checkbox is clicked.
        view.clickText("Marketing")
        // single fails the test if no row, or more than one row, has the MARKETING type.
        val marketing = (0 until rows.childCount).map { rows.getChildAt(it) as UserProfileConsentView }.single { it.consentType.toString() == "MARKETING" }
        marketing.findViewById<CheckBox>(R.id.consentCheckBox).performClick()
        runLooper(seconds = 3)

        val consents = JsonParser.parseString(lenderCall("profile", token)).asJsonObject["clientConsents"].asJsonArray
            .associate { it.asJsonObject["type"].asString to it.asJsonObject["value"].asBoolean }
        // Only MARKETING changes to true, while the terms stay true and AFFILIATE stays false, so
        // the click touched exactly one consent.
        assertEquals(mapOf("TERMS_AND_CONDITIONS" to true, "MARKETING" to true, "AFFILIATE" to false), consents)
        assertEquals(3, rows.childCount)
        assertTrue(marketing.findViewById<CheckBox>(R.id.consentCheckBox).isChecked)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() { System.setProperty("lender.baseUrl", LenderServer.start()) }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
