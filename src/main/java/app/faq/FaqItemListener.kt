/*
 * Callback for a tapped FAQ section; FaqFragment implements it to open the answers.
 */
package app.faq

import app.dto.SupportItem

interface FaqItemListener {
    fun onItemClick(item: SupportItem)
}
