/*
 * Serves as a base for logic that a LifecycleService runs through its create, start-command and
 * destroy callbacks. Each base callback logs the service class name and the delegate name under
 * one tag, and @CallSuper requires overrides to call it.
 */
package servicedelegate

import android.content.Intent
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleService
import logging.Logger

abstract class ServiceDelegate {

    abstract val name: String

    open val level: Level = Level.REGULAR

    @CallSuper
    open fun onCreate(service: LifecycleService) {
        Logger.tag("ServiceDelegate").log("${service.javaClass.simpleName}->$name::onCreate")
    }

    @CallSuper
    open fun onStartCommand(intent: Intent?, flags: Int, startId: Int, service: LifecycleService) {
        Logger.tag("ServiceDelegate").log("${service.javaClass.simpleName}->$name::onStartCommand")
    }

    @CallSuper
    open fun onDestroy(service: LifecycleService) {
        Logger.tag("ServiceDelegate").log("${service.javaClass.simpleName}->$name::onDestroy")
    }

    enum class Level {
        TOP,
        REGULAR
    }

    /**
     * Equality and hash use name alone, so two delegates with the same name count as one in a set
     * or map, whatever their class or level.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceDelegate) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
