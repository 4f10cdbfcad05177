package app.feature2;

import app.player.global.GlobalPlayer;
import playback.PlayerSettings;
import playback.StoryRepository;

/**
 * Dependencies this feature exposes to the reader graph.
 */
public interface AppDependencies {
	
	/**
	 * Despite the getter name, this returns the global player.
	 */
	GlobalPlayer getAnalytics();
	
	kotlinx.coroutines.CoroutineScope getNavigator();
	
	StoryRepository getStoryRepository();
	
	PlayerSettings getPlayerSettings();
	
}
