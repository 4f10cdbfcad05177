package featureapi

import androidx.fragment.app.Fragment
import app.fenrania.context.getService

/** The feature API registered under [T] in the app's holders. */
inline fun <reified T> Fragment.getFeatureApi(): T = getService<T>() as T
