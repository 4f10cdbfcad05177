/*
 * Coroutine scope that can also send into its channel.
 */
package channels;

import kotlinx.coroutines.CoroutineScope;

public interface ActorScope<E> extends CoroutineScope, SendChannel<E> {
    SendChannel<E> getChannel2();
}
