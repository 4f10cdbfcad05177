package app.rating;

import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import contentrating.MarkContentAction;
import contentrating.RateContentAction;
import contentrating.RatingStore;

/**
 * Entry points the rating dialog needs: the rating store, the show-dialog action, and the rate and
 * mark actions.
 */
public interface RateDialogComponent {
    RatingStore getRatingStore();

    ShowRateDialogAction getShowRateDialogAction();

    RateContentAction getRatingNavigator();

    MarkContentAction getRatingTracker();
}
