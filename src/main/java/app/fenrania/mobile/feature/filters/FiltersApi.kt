package app.fenrania.mobile.feature.filters

/** Key of the app's registry (di.DiContainer.apiHolders); the holder's value is the feature's component. */
interface FiltersApi
