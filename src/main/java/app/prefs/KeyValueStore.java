/*
 * Contract for removing keys and storing a boolean value under a key.
 */
package app.prefs;

import android.content.Context;

public interface KeyValueStore {
	
	void discardKey(String key);
	
	void putValue(Context context, String key, boolean value);
	
	void removeKey(String key);
}
