package com.solvonia.data.user

/** One consent of the user and whether it is given, as the profile and update-consents calls carry it. */
data class ConsentInfo(val type: ConsentType, val value: Boolean)
