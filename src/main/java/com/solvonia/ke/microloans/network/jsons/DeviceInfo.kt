/*
 * Lists device identifiers as typed entries.
 */
package com.solvonia.ke.microloans.network.jsons

import app.phone.LoginData

data class DeviceInfo(
    val entries: List<EntryInfo>
) {
    /**
     * Makes one imei entry per IMEI, then one simId entry per SIM id; null values become empty
     * strings.
     */
    constructor(dto: LoginData): this(
        dto.imei.map { EntryInfo("imei", it ?: "") } +
                dto.simId.map { EntryInfo("simId", it ?: "") }
    )
}
