/*
 * Supplies the pager's two pages: the calculator at position 0 and the summary at 1, with a blank
 * Fragment for any other position. The behavior flag is passed as a bare int, which the lint
 * suppression covers.
 */
package app.loanprocess

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@SuppressLint("WrongConstant")
class LoanPagerAdapter(
    private val fm: FragmentManager,
    private val swipeEnabled: Boolean = false
) : FragmentStatePagerAdapter(fm, 1) {

    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> LoanCalculationFragment()
            1 -> LoanSummaryFragment()
            else -> Fragment()
        }

    override fun getCount(): Int = 2
}
