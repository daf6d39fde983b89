/*
 * Contract that turns a login or registration response into the FragmentStep the screen should
 * navigate to next.
 */
package auth.flow

import com.solvonia.ke.microloans.network.jsons.LoginResponse
import com.solvonia.ke.microloans.network.jsons.RegisterResponse
import com.solvonia.ke.microloans.network.jsons.UserProfile

interface AuthResultHandler {

    fun login(response: LoginResponse): FragmentStep

    fun register(response: RegisterResponse, profile: UserProfile): FragmentStep
}
