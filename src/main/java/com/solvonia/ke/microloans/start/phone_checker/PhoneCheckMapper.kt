package com.solvonia.ke.microloans.start.phone_checker

import com.solvonia.ke.microloans.network.jsons.PhoneCheckResult
import com.solvonia.ke.microloans.network.jsons.ProceedResult
import mapping.Mapper

/**
 * A number passes when the server sent no error; otherwise the error's message and code go along.
 */
class PhoneCheckMapper : Mapper<PhoneCheckResult, ProceedResult> {
    override fun map(t: PhoneCheckResult): ProceedResult =
        ProceedResult(t.result(), t.error?.message, t.error?.code)
}
