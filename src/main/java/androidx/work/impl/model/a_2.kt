package androidx.work.impl.model

/**
 * Each lookup or removal matches both the work spec id and the generation, so rows for other
 * generations of the same work are untouched.
 */
object a_2 {
    // Looks up the system id stored for the given work generation.
    @JvmStatic
    fun a(
        systemIdInfoDao: SystemIdInfoDao,
        id: WorkGenerationalId,
    ): SystemIdInfo? = systemIdInfoDao.getSystemIdInfo(id.workSpecId, id.generation)

    // Removes the system id stored for the given work generation.
    @JvmStatic
    fun b(
        systemIdInfoDao: SystemIdInfoDao,
        id: WorkGenerationalId,
    ) = systemIdInfoDao.removeSystemIdInfo(id.workSpecId, id.generation)

    /**
     * Same as a.
     */
    @JvmStatic
    fun c(
        systemIdInfoDao: SystemIdInfoDao,
        id: WorkGenerationalId,
    ): SystemIdInfo? = a(systemIdInfoDao, id)

    /**
     * Same as b.
     */
    @JvmStatic
    fun d(
        systemIdInfoDao: SystemIdInfoDao,
        id: WorkGenerationalId,
    ) = b(systemIdInfoDao, id)
}
