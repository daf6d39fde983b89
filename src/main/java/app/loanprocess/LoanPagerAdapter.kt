package app.loanprocess

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.q_2
import androidx.fragment.app.v_2

@SuppressLint("WrongConstant")
class LoanPagerAdapter(
    private val fm: q_2,
    private val swipeEnabled: Boolean = false
) : v_2(fm, 1) {

    /**
     * Only positions 0 and 1 have pages; any other position gets a blank Fragment.
     */
    override fun m(position: Int): Fragment =
        when (position) {
            0 -> LoanCalculationFragment()
            1 -> LoanSummaryFragment()
            else -> Fragment()
        }

    override fun c(): Int = 2
}
