/*
 * Anything that can give out an ApiHolder wrapping DownloadApi; WorkComponent extends it.
 */
package app.download.work;

import lazy.ApiHolder;
import network.DownloadApi;

public interface WorkerProviderHolder {
    ApiHolder<DownloadApi> getWorkerProvider();
}
