/*
 * Gives each key its own lock, kept in a map only while some caller holds or waits for it. A
 * shared ReentrantLock guards the map, and each entry pairs the key's lock with a count of callers
 * that acquired it. In acquire, the first caller creates the entry and counts as holder without
 * locking, while later callers wait on or try the key's lock. unlock gives back the key's lock,
 * then lowers the count and removes the entry at zero.
 */
package app.download

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class KeyedMutexImpl<K : Any> : KeyedMutex<K> {
    private val lock = ReentrantLock()
    private val mutexes = hashMapOf<K, Pair<ReadWriteLock, AtomicInteger>>()

    private fun acquire(key: K, exclusive: Boolean): Pair<ReadWriteLock, Boolean> {
        lock.withLock {
            mutexes[key]?.let { (mutex, counter) ->
                counter.incrementAndGet()
                return mutex to false
            }
            val mutex = if (exclusive)
                ReadWriteLocks.withPermits(1)
            else
                ReadWriteLocks.create()
            mutexes[key] = mutex to AtomicInteger(1)
            return mutex to true
        }
    }

    private fun getMutex(key: K): ReadWriteLock =
        lock.withLock {
            mutexes[key]?.first ?: throw IllegalStateException("No mutex for key $key")
        }

    private fun release(key: K) {
        lock.withLock {
            val (_, counter) = mutexes[key] ?: throw IllegalStateException("No mutex for key $key")
            val count = counter.get()
            if (count == 0) throw IllegalStateException("Could not release with count $counter")
            if (counter.decrementAndGet() == 0)
                mutexes.remove(key)
        }
    }

    override suspend fun lock(key: K) {
        val (mutex, isCreated) = acquire(key, true)
        if (isCreated) return
        mutex.lockRead()
    }

    override fun tryLock(key: K): Boolean {
        val (mutex, isCreated) = acquire(key, true)
        if (isCreated) return true
        if (mutex.tryLockRead()) return true
        // Undoes the count added by acquire, so a failed try leaves no stale entry.
        release(key)
        return false
    }

    override fun unlock(key: K) {
        getMutex(key).unlockRead()
        release(key)
    }
}
