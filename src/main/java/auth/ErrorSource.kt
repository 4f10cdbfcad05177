/*
 * Publishes auth errors to collectors of errors through a non-suspending tryEmit call.
 */
package auth

import app.flow.FlowFactory

class ErrorSource : ErrorStream {
    override val errors = FlowFactory.createMutableFlow<AuthException>()
    fun emit(exception: AuthException) {
        errors.tryEmit(exception)
    }
}
