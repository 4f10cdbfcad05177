package app.fenrania.mobile.feature.player

/** Key of the app's registry (di.DiContainer.apiHolders); the holder's value is the feature's component. */
interface PlayerUiApi
