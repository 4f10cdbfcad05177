/*
 * Declares a component exposing a Router and DetailListItems, built in two steps: a Factory yields
 * a Builder, whose build() yields the component.
 */
package app.fenrania.mobile.feature.player.action.force_download;

import app.navigation.fragment.Router;
import listcontent.DetailListItems;

public interface ForceDownloadComponent {

    Router getDownloadApi();
    DetailListItems getDownloadManager();

    interface Builder {

        ForceDownloadComponent build();
    }

    interface Factory {

        Builder createBuilder();
    }
}
