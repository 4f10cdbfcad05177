package account.domain

interface SyncRepository {
    suspend fun sync(): Result<Unit>

    /**
     * Unlike sync, completion carries Unit with no Result, so no failure value reaches the caller.
     */
    suspend fun refreshLocalData()
}
