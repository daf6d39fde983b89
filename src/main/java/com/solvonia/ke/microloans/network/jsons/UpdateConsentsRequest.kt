/*
 * Request body that carries the list of consent choices to update.
 */
package com.solvonia.ke.microloans.network.jsons

import com.solvonia.data.user.ConsentInfo

class UpdateConsentsRequest (
        val consents: List<ConsentInfo>
)
