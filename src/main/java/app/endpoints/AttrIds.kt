package app.endpoints

import com.zenkafinance.microloans.R

/**
 * The attribute arrays that custom views read (R.styleable), by index.
 */
object AttrIds {
    val customViewAttributes: IntArray = R.styleable.CustomView
    val LabelWithDividerView: IntArray = R.styleable.LabelWithDividerView
}
