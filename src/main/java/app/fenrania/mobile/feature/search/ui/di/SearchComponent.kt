package app.fenrania.mobile.feature.search.ui.di

import androidx.lifecycle.ViewModelProvider

/** The search screen's component: its factory makes the SearchViewModel. */
fun interface SearchComponent {
    fun viewModelFactory(): ViewModelProvider.Factory

    fun interface Builder {
        fun build(): SearchComponent
    }

    fun interface Injector {
        fun searchComponentBuilder(): Builder
    }
}
