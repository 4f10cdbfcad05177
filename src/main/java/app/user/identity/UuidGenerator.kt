/*
 * Produces a random UUID in its standard text form.
 */
package app.user.identity

import java.util.UUID

class UuidGenerator {
    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }
}
