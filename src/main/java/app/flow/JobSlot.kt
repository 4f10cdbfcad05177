/*
 * Keeps one job reference and cancels the current job before a new one replaces it.
 */
package app.flow

import kotlinx.coroutines.Job

class JobSlot {
    private var job: Job? = null

    fun cancelJob() {
        job?.cancel()
    }

    fun replaceJob(block: () -> Job) {
        job?.cancel()
        job = block()
    }
}
