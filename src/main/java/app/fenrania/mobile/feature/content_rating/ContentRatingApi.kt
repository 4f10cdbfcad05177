package app.fenrania.mobile.feature.content_rating

import app.contentrating.ui.RateDialogComponent

/** The rating feature's API in the app's registry; it builds the rate dialog's component. */
interface ContentRatingApi : RateDialogComponent.ParentComponent
