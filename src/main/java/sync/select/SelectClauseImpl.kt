package sync.select

import kotlinx.coroutines.selects.DUMMY_PROCESS_RESULT_FUNCTION
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectInstance

/**
 * Select clause built from a clause object and its registration function.
 */
class SelectClauseImpl(
  override val clauseObject: Any,
  override val regFunc: Function3<Any, SelectInstance<*>, Any?, Unit>,
  override val onCancellationConstructor: Function3<SelectInstance<*>, Any?, Any?, Function1<Throwable, Unit>>? =
    null,
) : SelectClause0 {
  /**
   * A SelectClause0 yields no value, so results go through the dummy processing function. By
   * default no cancellation handler is built.
   */
  override val processResFunc = DUMMY_PROCESS_RESULT_FUNCTION
}
