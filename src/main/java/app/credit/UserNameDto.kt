/*
 * Holds a user's name, and can be built straight from UserData.
 */
package app.credit

import app.phone.UserData

data class UserNameDto(
    val name: String
) {
    constructor(dto: UserData) : this(dto.name)
}
