/*
 * Declares field injection for DownloadWorker and DeleteTrackWorker; a parent exposes
 * workerComponentBuilder, and each Builder.build returns a WorkerComponent ready to inject.
 */
package di2;

import app.fenrania.mobile.feature.track.downloader.work.DeleteTrackWorker;
import app.fenrania.mobile.feature.track.downloader.work.DownloadWorker;

import workerdi.WorkerInjector;

public interface WorkerComponent extends WorkerInjector {
    void inject(DownloadWorker worker);
    void inject(DeleteTrackWorker worker);

    public interface Builder {
        WorkerComponent build();
    }

    public interface ParentComponent {
        Builder workerComponentBuilder();
    }
}
