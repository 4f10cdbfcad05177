package app.download

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield

/**
 * The state flow holds the holder count, 0 or 1: a held lock blocks the next caller, and waiters
 * suspend on it instead of spinning.
 */
internal class ReadWriteLockImpl(permits: Int) : ReadWriteLock {

    private val lock = ReentrantLock()
    private val readers = MutableStateFlow(permits)

    override suspend fun lockRead() {
        var locked = false
        while (!locked) {
            lock.withLock {
                when (readers.value) {
                    0 -> {
                        // Only a free lock is taken; the count goes from zero to one.
                        readers.value = 1
                        locked = true
                    }

                    else -> { /* held: wait below and try again */
                    }
                }
            }
            if (!locked) {
                // Suspends until the lock is free; the loop then retries under the lock, since
                // another caller may get there first.
                readers.first { it == 0 }
                // Lets other coroutines run between retries so this one does not starve them.
                yield()
            }
        }
    }

    override fun unlockRead() {
        lock.withLock {
            // Only a held lock can be given back.
            check(readers.value > 0) { "Mutex not locked for read" }
            readers.value -= 1
        }
    }

    override fun tryLockRead(): Boolean {
        lock.withLock {
            when (readers.value) {
                0 -> readers.value = 1
                else -> return false
            }
        }
        return true
    }
}
