package app.download

interface KeyedMutex<K : Any> {
    suspend fun lock(key: K)
    fun tryLock(key: K): Boolean
    fun unlock(key: K)
}

interface ReadWriteLock {
    suspend fun lockRead()
    fun unlockRead()
    fun tryLockRead(): Boolean
}

object ReadWriteLocks {
    fun withPermits(permits: Int): ReadWriteLock = ReadWriteLockImpl(permits)
    fun create(): ReadWriteLock = ReadWriteLockImpl(0)
}

/** One lock per track id, so a track is downloaded or deleted by one worker at a time. */
class TrackMutex(val mutex: KeyedMutex<String> = KeyedMutexImpl())
