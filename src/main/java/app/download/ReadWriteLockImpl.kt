package app.download

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield

/**
 * The state flow holds the reader count; negative values block readers, and waiters suspend on it
 * instead of spinning.
 */
internal class ReadWriteLockImpl(permits: Int) : ReadWriteLock {

    private val lock = ReentrantLock()
    private val readers = MutableStateFlow(permits)

    override suspend fun lockRead() {
        var locked = false
        while (!locked) {
            lock.withLock {
                when (val value = readers.value) {
                    0 -> {
                        // Zero is handled on its own but also lands in the next range; either way
                        // the count goes up by one.
                        readers.value = 1
                        locked = true
                    }

                    in 0..Int.MAX_VALUE -> {
                        readers.value = value + 1
                        locked = true
                    }

                    else -> { /* negative count: wait below and try again */
                    }
                }
            }
            if (!locked) {
                // Suspends until the count is no longer negative; the loop then retries under the
                // lock, since another caller may get there first.
                readers.first { it >= 0 }
                // Lets other coroutines run between retries so this one does not starve them.
                yield()
            }
        }
    }

    override fun unlockRead() {
        lock.withLock {
            // Decrementing below zero would move the count into the blocking range.
            check(readers.value > 0) { "Mutex not locked for read" }
            readers.value -= 1
        }
    }

    override fun tryLockRead(): Boolean {
        lock.withLock {
            when (readers.value) {
                in 0..Int.MAX_VALUE -> readers.value += 1
                else -> return false
            }
        }
        return true
    }
}
