/*
 * Supplies a select clause that is chosen after a timeout. asSelectClause wraps register as the
 * clause's registration function. register either selects at once or schedules trySelect on the
 * context's delay. The scheduled handle is disposed when the select completes.
 */
package sync.select

import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

/**
 * Select clause that is selected once [timeoutNanos] has elapsed,
 * or right away when it is not positive.
 */
internal class SelectTimeout(private val timeoutNanos: Long) {
  /**
   * The member reference takes SelectTimeout as its first argument, so the cast widens it to Any.
   */
  @Suppress("UNCHECKED_CAST")
  fun asSelectClause(): SelectClause0 = SelectClauseImpl(
    clauseObject = this,
    regFunc = SelectTimeout::register as Function3<Any, SelectInstance<*>, Any?, Unit>,
  )

  private fun register(select: SelectInstance<*>, ignoredParam: Any?) {
    // A zero or negative timeout completes the clause during registration with Unit.
    if (timeoutNanos <= 0) {
      select.selectInRegistrationPhase(Unit)
    } else {
      val context = select.context
      select as SelectImplementation<*>
      select.disposeOnCompletion(context.delay
        .invokeOnTimeout(timeoutNanos, Runnable {
          // Passes this so the selection matches clauseObject.
          select.trySelect(this, Unit)
        }, context))
    }
  }
}
