/*
 * Root network component combining Downloader2 and CacheLayers. Its Factory needs an Android
 * Context, a NetworkConfiguration, AppInfo and a Database2 dependency.
 */
package app.network;

import android.content.Context;

import api.Database2;

import app.cache.CacheLayers;

import appinfo.AppInfo;

import network2.Downloader2;
import network2.NetworkConfiguration;

public interface AppComponent extends Downloader2, CacheLayers {
  public static interface Factory {
    AppComponent create(Context context, NetworkConfiguration networkConfiguration, AppInfo appInfo, Database2 database);
  }
}
