/*
 * Builds view models from a map of class keys to providers, and hands the Android
 * ViewModelProvider whatever instance the chosen provider returns.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class DaggerViewModelFactory(
    private val viewModelsMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins. Otherwise the first entry in map iteration order whose key is a
        // subclass of modelClass is used, and a class with no match throws.
        val creator = viewModelsMap[modelClass] ?: viewModelsMap.entries
            .find { modelClass.isAssignableFrom(it.key) }
            ?.value
            ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        return creator.get() as T
    }
}
