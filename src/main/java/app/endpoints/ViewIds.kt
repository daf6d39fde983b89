package app.endpoints

import com.zenkafinance.microloans.R

/**
 * The view ids that screens look up, each an id of the layouts that ship (R.id).
 */
object ViewIds {
}
