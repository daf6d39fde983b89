package app.loans.active

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.loan.model.ActiveLoanDto
import app.loan.model.LoanStatusDto
import app.loan2.LoanState
import app.loan2.LoanViewModel
import com.google.gson.Gson
import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse
import com.zenkafinance.microloans.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import loan.details.ActiveLoanResponseMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The active-loan screen shows GET loan/active's answer: detail rows and one row per installment. */
@RunWith(RobolectricTestRunner::class)
class ActiveLoanScreenTest {

    private val loans = BehaviorProcessor.create<ActiveLoanDto>()

    // The loan state that issue 10's LoanViewModelImpl keeps; here it only hands on the loan.
    private val loanViewModel = object : LoanViewModel {
        override fun observeLoan(): Flowable<ActiveLoanDto> = loans
        override fun reloadData(): Completable = Completable.complete()
        override fun hasLoan() = loans.hasValue()
        override fun observeState() = Flowable.never<app.rating.RatingAction>()
        override fun onLoanData(data: LoanStatusDto) {}
        override fun clearData(): Completable = Completable.complete()
    }

    private val answer = """{"activeLoan":{"number":"L-1","status":"ACTIVE","totalOutstanding":1150,
        "principalOutstanding":1000,"totalDue":575,"apr":36,"principalApproved":1000,
        "issueDate":"2030-01-01T00:00:00+03:00","dueDate":"2030-01-15T00:00:00+03:00",
        "nextPaymentDate":"2030-01-15T00:00:00+03:00","maturityDate":"2030-01-29T00:00:00+03:00",
        "installments":[
          {"number":"1","dueDate":"2030-01-15T00:00:00+03:00","principal":500,"total":575,"totalOutstanding":575,"status":"DUE"},
          {"number":"2","dueDate":"2030-01-29T00:00:00+03:00","principal":500,"total":575,"totalOutstanding":575,"status":"PENDING"}]}}"""

    @Test
    fun showsTheLoanAndItsInstallments() {
        loadKoinModules(module { single<LoanViewModel> { loanViewModel }; factory<LoanState> { loanViewModel } })
        val mapper = GlobalContext.get().get<ActiveLoanResponseMapper>()
        loans.onNext(mapper.map(Gson().fromJson(answer, ActiveLoanResponse::class.java))!!)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = ActiveLoanFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val view = screen.requireView()
        val installments = view.findViewById<RecyclerView>(R.id.installmentsRecyclerView)
        repeat(50) { if (installments.adapter!!.itemCount == 0) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals(2, installments.adapter!!.itemCount)
        val first = installments.getChildAt(0)
        assertEquals("1st installment", first.findViewById<TextView>(R.id.txtInstallmentSequence).text.toString())
        assertEquals("KES 575", first.findViewById<TextView>(R.id.totalDueTV).text.toString())
        assertEquals("2 installments", view.findViewById<TextView>(R.id.installmentsAmountTextView).text.toString())
        val rows = view.findViewById<ViewGroup>(R.id.detailsHolder)
        val texts = (0 until rows.childCount).map { i ->
            val row = rows.getChildAt(i)
            row.findViewById<TextView>(R.id.detailsTitleTextView).text.toString() + " " +
                row.findViewById<TextView>(R.id.detailsTextView).text.toString()
        }
        assertTrue(texts.toString(), "Total due KES 1,150" in texts)
        assertTrue(texts.toString(), "Number of installments 2" in texts)
    }
}
