/*
 * Exposes authentication failures as a flow of AuthException for collectors.
 */
package auth

import kotlinx.coroutines.flow.Flow

interface ErrorStream {
    val errors: Flow<AuthException>
}
