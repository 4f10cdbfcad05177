package network2

import android.content.Context
import api.Database2
import appinfo.AppInfo
import lazy.ApiHolder

/** The network feature: holds the app's one network component (built on first use). */
class NetworkClient(context: Context, configuration: NetworkConfiguration, appInfo: AppInfo, database: Database2) {
    private val holder = FeatureApiProvider({ context }, { configuration }, { appInfo }, { database })

    fun apiHolder(): ApiHolder<Downloader2> = holder
}
