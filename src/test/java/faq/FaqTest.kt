/*
 * Walks from the loans screen's menu to an FAQ answer and checks the texts at each step. The test
 * stores a registered user's token in the global Koin TokenStore, starts LoansActivity and pauses
 * the choreographer so that runLooper alone drives frames. Each dialog is found with dialog, which
 * flattens every fragment and its children, because the FAQ and answer dialogs are nested inside
 * Support. Each tap is followed by a looper run so that the next dialog or row exists before it is
 * read.
 */
package faq

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.faq.FaqAnswerFragment
import app.faq.FaqFragment
import auth.flow.TokenStore
import com.solvonia.ke.microloans.loans.LoansActivity
import com.solvonia.ke.microloans.loans.menu.SupportFragment
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import testing.registeredUser
import testing.runLooper

/** From the loans screen's menu: Support, the FAQ, a section's questions, and a question's answer. */
@RunWith(RobolectricTestRunner::class)
class FaqTest {

    /**
     * Recurses depth-first, so a fragment comes before all of its descendants.
     */
    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    /**
     * single() fails if there is no dialog of type T, or more than one, anywhere in the tree.
     */
    private inline fun <reified T : DialogFragment> LoansActivity.dialog(): View =
        supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<T>().single().requireView()

    @Test
    fun supportOpensAnAnswer() {
        // Frames run only as the clock moves (the loan screens animate without end).
        ShadowChoreographer.setPaused(true)
        // The token must be stored before LoansActivity is built, so the screen opens as a
        // logged-in user.
        GlobalContext.get().get<TokenStore>().setToken(registeredUser("0766778801", "67890011"))
        val activity = Robolectric.buildActivity(LoansActivity::class.java).setup().get()
        runLooper(seconds = 2)

        activity.findViewById<View>(R.id.menuButton).performClick()
        runLooper(seconds = 1)
        val items = activity.findViewById<ViewGroup>(R.id.menuItemsContainer)
        (0 until items.childCount).map(items::getChildAt).single {
            it.findViewById<TextView>(R.id.itemTitle).text == activity.getString(R.string.support_menu)
        }.performClick()
        runLooper(seconds = 1)

        activity.dialog<SupportFragment>().findViewById<View>(R.id.faq).performClick()
        runLooper(seconds = 1)
        val sections = activity.dialog<FaqFragment>().findViewById<RecyclerView>(R.id.recyclerView)
        // The test expects the child at index 1 to be the first section, which it then opens.
        assertEquals("Registration & application", sections.getChildAt(1).findViewById<TextView>(R.id.title).text)
        sections.getChildAt(1).performClick()
        runLooper(seconds = 1)

        val answer = activity.dialog<FaqAnswerFragment>()
        assertEquals("Registration & application", answer.findViewById<TextView>(R.id.titleText).text)
        val question = answer.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1)
        assertEquals("What is the security question used for?", question.findViewById<TextView>(R.id.moreQuestionsTitle).text)
        // The answer stays GONE until its question is tapped. The looper run after the tap lets
        // the row expand before visibility is checked again.
        assertEquals(View.GONE, question.findViewById<View>(R.id.descriptionTv).visibility)
        question.performClick()
        runLooper(seconds = 1)
        val description = question.findViewById<TextView>(R.id.descriptionTv)
        assertEquals(View.VISIBLE, description.visibility)
        assertEquals(true, description.text.startsWith("Security question is a personal question"))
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
