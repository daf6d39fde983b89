package com.solvonia.ke.microloans.loans.ask.flow

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the loan request's pages (calculation, then summary); its host moves it page by
 * page.
 */
class AskForLoanViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
