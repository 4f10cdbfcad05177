/*
 * Fans each service lifecycle callback out to the delegates that the subclass's ServiceApi
 * supplies, in the same order for every callback.
 */
package servicedelegate

import android.content.Intent
import androidx.lifecycle.LifecycleService
import serviceapi.ServiceApi

/** A LifecycleService that hands each lifecycle step to the delegates of its [ServiceApi], TOP level first. */
abstract class BaseService : LifecycleService() {

    abstract fun provideApi(): ServiceApi

    /**
     * Built once on first access, so provideApi runs a single time. sortedBy is stable, so
     * delegates with equal levels keep the set's iteration order.
     */
    private val delegates by lazy { provideApi().delegates().sortedBy { it.level } }

    override fun onCreate() {
        super.onCreate()
        delegates.forEach { it.onCreate(this) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val result = super.onStartCommand(intent, flags, startId)
        delegates.forEach { it.onStartCommand(intent, flags, startId, this) }
        return result
    }

    override fun onDestroy() {
        // Delegates are torn down before the framework's own teardown runs.
        delegates.forEach { it.onDestroy(this) }
        super.onDestroy()
    }
}
