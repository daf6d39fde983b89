package priledex

import sdk.R

/**
 * The chat's string resources that its code reads by id.
 */
internal object StringResourceIds {
    val file_name_without_prefix = R.string.file_name_without_prefix
}
