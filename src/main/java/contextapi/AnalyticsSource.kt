package contextapi

import android.content.Context
import api.Database2
import app.feature.AnalyticsTracker
import network2.Downloader2

/** The content data feature: holds the content data component (built on first use). */
class AnalyticsSource(context: Context, database: Database2, downloader: Downloader2, analytics: AnalyticsTracker) {
    val apiHolder = ContextApiHolder({ context }, { database }, { downloader }, { analytics })
}
