/*
 * Exposes four rating actions through their own getters: MarkTrackAction, ShowRateDialogAction,
 * RateContentAction and MarkContentAction.
 */
package app.rating;

import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import rating.MarkContentAction;
import rating.RateContentAction;
import content.rating.mark.MarkTrackAction;

public interface RateDialogComponent {
    MarkTrackAction getRatingStore();

    ShowRateDialogAction getShowRateDialogAction();

    RateContentAction getRatingNavigator();

    MarkContentAction getRatingTracker();
}
