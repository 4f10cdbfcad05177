package app.fenrania.mobile.feature.mainscreen.di

import app.fenrania.mobile.feature.mainscreen.MainScreenApi
import fragment.FragmentComponent

/** The main screen's API: a builder of the per-activity FragmentComponent. */
interface MainScreenApiComponent : MainScreenApi, FragmentComponent.SubcomponentBuilder
