package app.fenrania.mobile.feature.content_rating

/** Key of the app's registry (di.DiContainer.apiHolders); the holder's value is the feature's component. */
interface ContentRatingApi
