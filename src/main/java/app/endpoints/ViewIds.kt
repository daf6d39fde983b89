package app.endpoints

import com.zenkafinance.microloans.R

/**
 * The view ids that screens look up, each an id of the layouts that ship (R.id).
 */
object ViewIds {
    const val btnStart = R.id.btnStart
    const val tvTermsConditions = R.id.tvTermsConditions
}
