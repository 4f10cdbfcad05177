package app.network

import android.content.Context
import api.Database2
import app.json.JsonCodec
import app.preferences.PreferenceStore2
import app.user.identity.UserIdProvider
import app.user.identity.UuidGenerator
import appinfo.AppInfo
import kotlinx.serialization.json.Json
import network2.NetworkConfiguration
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendStub

/** The app's network component, pointed at a running [BackendStub]. */
fun testNetwork(stub: BackendStub, context: Context = RuntimeEnvironment.getApplication()): AppComponent {
    val core = object : Database2 {
        override fun getJson() = Json { isLenient = true; ignoreUnknownKeys = true }
        override fun getJsonCodec() = JsonCodec()
        override fun getUserIdProvider() = UserIdProvider(
            UuidGenerator(), PreferenceStore2(context.getSharedPreferences("user.id.data", 0), JsonCodec())
        )
    }
    val config = NetworkConfiguration(stub.baseUrl, "example-android", "YOUR_PROJECT_ID")
    return AppComponentModule.factory().create(context, config, AppInfo(context.packageName, "1.0", 37), core)
}
