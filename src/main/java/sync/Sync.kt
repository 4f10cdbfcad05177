package sync

import app.core.domain.ProfileLoader

/** The session API (what the main screen takes as its core dependencies): the loader run at start. */
interface Sync {
    fun getProfileLoader(): ProfileLoader
}
