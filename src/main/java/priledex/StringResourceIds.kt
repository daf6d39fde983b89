package priledex

import com.zenkafinance.microloans.R

/**
 * The chat's strings that the code reads by id (R.string).
 */
object StringResourceIds {
    const val file_name_without_prefix = R.string.file_name_without_prefix
}
