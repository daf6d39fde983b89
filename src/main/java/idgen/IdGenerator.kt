package idgen

import java.util.UUID

/**
 * Makes the ids messages and files get on this device before the server knows them.
 */
class IdGenerator {
    fun generateId(): String = UUID.randomUUID().toString()
}
