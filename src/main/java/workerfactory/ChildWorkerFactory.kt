/*
 * A single-method interface, usable as a Kotlin lambda, that builds one ListenableWorker from a
 * context and its WorkManager parameters.
 */
package workerfactory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** Builds one kind of worker. */
fun interface ChildWorkerFactory {
    fun create(context: Context, params: WorkerParameters): ListenableWorker
}
