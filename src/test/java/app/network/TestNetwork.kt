package app.network

import android.content.Context
import appinfo.AppInfo
import network2.NetworkConfiguration
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendStub
import user.identity.IdentityComponents

/** The app's network component, pointed at a running [BackendStub]. */
fun testNetwork(stub: BackendStub, context: Context = RuntimeEnvironment.getApplication()): AppComponent {
    val config = NetworkConfiguration(stub.baseUrl, "example-android", "YOUR_PROJECT_ID")
    val core = IdentityComponents.factory().create(context)
    return AppComponentModule.factory().create(context, config, AppInfo(context.packageName, "1.0", 37), core)
}
