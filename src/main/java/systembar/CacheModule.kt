package systembar

import androidx.fragment.app.FragmentActivity
import app.ui.statusbar.SystemBarColorizer

/** The report screen's module: its system bars take the theme's colors. */
class CacheModule {
    companion object {
        fun provideSystemBarColorizer(activity: FragmentActivity) =
            SystemBarColorizer(activity, SystemBarColorizer.SystemBarColors.fromContext(activity))
    }
}
