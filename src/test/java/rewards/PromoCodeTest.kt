/*
 * Checks the profile's fields against the registered user, copies the promo code to the system
 * clipboard, and then saves a new code through the Edit and Save labels. Each result is read back
 * from where it lands: the clipboard service, the latest toast, the field itself and the server's
 * referrals/code answer. The server runs once for the class, and its URL reaches the app through
 * the lender.baseUrl property.
 */
package rewards

import android.content.ClipboardManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testing.clickText
import testing.lenderCall
import testing.loansScreenOf
import testing.openMenuEntry
import testing.registeredUser
import testing.runLooper

/** The profile from the loans screen's menu shows the user and the promo code, which the user copies and changes. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest {

    @Test
    fun copiesAndChangesThePromoCode() {
        val token = registeredUser("0744300001", "50300001")
        val activity = loansScreenOf(token)
        activity.openMenuEntry("My profile")
        val profile = activity.supportFragmentManager.findFragmentByTag("UserProfileFragment") as DialogFragment
        val view = profile.requireView()
        // The phone field shows the number without its leading zero: 0744300001 appears as
        // 744300001.
        assertEquals(listOf("Amina", "Otieno", "744300001", "50300001"), listOf(R.id.etFirstName, R.id.etLastName, R.id.etPhoneNumber, R.id.etNationalID).map { view.findViewById<TextView>(it).text.toString() })
        val field = view.findViewById<EditText>(R.id.promoCodeEditText)
        // The field must show exactly the code the server issued for this user.
        val code = JsonParser.parseString(lenderCall("referrals/code", token)).asJsonObject["code"].asString
        assertEquals(code, field.text.toString())

        view.clickText("Copy")
        // The copied text is the first item of the primary clip in the application's
        // ClipboardManager.
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The new code is typed after Edit and sent with Save; the toast, the field and the server
        // must all hold it afterwards.
        view.clickText("Edit")
        field.setText("AMINA2026")
        view.clickText("Save")
        runLooper(seconds = 2)
        assertEquals("Promo code updated", ShadowToast.getTextOfLatestToast())
        assertEquals("AMINA2026", field.text.toString())
        assertEquals("AMINA2026", JsonParser.parseString(lenderCall("referrals/code", token)).asJsonObject["code"].asString)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() { System.setProperty("lender.baseUrl", LenderServer.start()) }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
