package androidx.work.impl.model

object c_2 {
    // Inserts one work tag row per tag for the given work spec.
    @JvmStatic
    fun a(
        workTagDao: WorkTagDao,
        workSpecId: String,
        tags: Set<String>,
    ) {
        // Inserts one row per tag; an empty set inserts nothing.
        for (tag in tags) {
            workTagDao.insert(WorkTag(tag, workSpecId))
        }
    }

    /**
     * Same as a.
     */
    @JvmStatic
    fun b(
        workTagDao: WorkTagDao,
        workSpecId: String,
        tags: Set<String>,
    ) {
        a(workTagDao, workSpecId, tags)
    }
}
