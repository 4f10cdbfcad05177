package initializer

import android.app.Application

/** A start-up step that FenraNiaApp runs: eager ones each on their own coroutine, the rest in order. */
interface AppInitializer {
    fun isEager(): Boolean

    fun isDone(): Boolean = false

    suspend fun execute(app: Application, isDebuggable: Boolean)
}
