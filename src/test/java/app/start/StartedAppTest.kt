package app.start

import org.junit.BeforeClass
import stub.backend.BackendStub

/** A test of the started app: before the app's Application is made, the backend stand-in runs and `app.baseUrl` points at it. */
abstract class StartedAppTest {
    companion object {
        @JvmStatic
        protected lateinit var backend: BackendStub

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendStub()
            System.setProperty("app.baseUrl", backend.start().baseUrl)
        }
    }
}
