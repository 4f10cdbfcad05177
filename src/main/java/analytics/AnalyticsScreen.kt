package analytics

/** A screen that names itself, with its parameters, to the screen-view tracking. */
interface AnalyticsScreen : TrackedFragment {
    val analyticsParams: Map<String, Any?>
    override val analyticsExtras: Map<String, Any> get() = analyticsParams.filterValues { it != null }.mapValues { it.value!! }
}
