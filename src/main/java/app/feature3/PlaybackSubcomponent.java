/*
 * Playback component contract: it inherits getApiHolder, and its nested factory builds one from a
 * context, database and downloader.
 */
package app.feature3;

import android.content.Context;

import api.Database2;
import network2.Downloader2;

public interface PlaybackSubcomponent extends PlaybackProvider {

  interface PlaybackSubcomponentFactory {
    PlaybackSubcomponent create(Context context, Database2 database2, Downloader2 downloader2);
  }
}
