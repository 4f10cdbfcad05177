package activitymodule

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import dagger.internal.Factory

/** A screen's per-activity module: the bottom dialog its view model and fragment share. */
open class ActivityModule {
    fun provideBottomDialog() = BottomDialog()
}

class ActivityModuleFactory(private val module: ActivityModule) : Factory<BottomDialog> {
    override fun get() = module.provideBottomDialog()

    companion object {
        @JvmStatic
        fun create(module: ActivityModule) = ActivityModuleFactory(module)
    }
}
