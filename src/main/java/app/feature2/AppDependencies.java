/*
 * Declares what this feature exposes: a GlobalPlayer, a CoroutineScope, a PlayStateObservable and
 * a TrackDownloader, on top of the StorageApi members.
 */
package app.feature2;

import app.player.global.GlobalPlayer;
import itemsource.PlayStateObservable;
import itemsource.TrackDownloader;

public interface AppDependencies extends storageapi.StorageApi {
	/**
	 * The default body returns whatever getAnalytics() returns, so an implementer only has to
	 * supply that one method.
	 */
	default GlobalPlayer storageRepository() {
		return getAnalytics();
	}

	
	GlobalPlayer getAnalytics();
	
	kotlinx.coroutines.CoroutineScope getNavigator();
	
	PlayStateObservable getStoryRepository();
	
	TrackDownloader getPlayerSettings();
	
}
