package analytics

/** A fragment that names its own screen and extras for screen-view tracking. */
interface TrackedFragment {
    val screenName: String
    val analyticsExtras: Map<String, Any>
}
