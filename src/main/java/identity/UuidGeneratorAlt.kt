/*
 * Gives each new chat user a random version-4 UUID string.
 */
package identity

import java.util.UUID

class UuidGeneratorAlt : Storage {
    override fun generateUserId(): String = UUID.randomUUID().toString()
}
