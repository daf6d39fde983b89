/*
 * Holds the preference key that stores the privacy-policy acceptance flag.
 */
package com.solvonia.ke.microloans.start.start.vm

object SharedPreferencesKeys {

    const val PRIVACY_POLICY_ACCEPTED = "PRIVACY_POLICY_ACCEPTED"

}
