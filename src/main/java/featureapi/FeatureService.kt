package featureapi

import network2.Downloader2

/** The analytics feature: holds its one component (built on first use). */
class FeatureService(downloader: Downloader2) {
    val apiHolder = EngineApiHolder { downloader }
}
