/*
 * Checks that content legal info is fetched from BackendStub and then read from the content store
 * once the backend is stopped. Both repositories share one preference store but each gets a fresh
 * memory cache, so the offline read can only come from the stored copy.
 */
package app.content.authors

import android.app.Application
import app.content.api.ContentService
import app.content.di2.ContentDataModule
import app.json.JsonCodec
import app.network.testNetwork
import data.awaitElement
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentLegalRepositoryTest {

    @Test
    fun `legal info comes from the backend, then from the content store when the backend is gone`() = runBlocking {
        val stub = BackendStub().start()
        val service = testNetwork(stub).getRetrofit().create(ContentService::class.java)
        val module = ContentDataModule()
        // This store is the only state shared between the two repositories below.
        val storage = module.providePreferenceStore(RuntimeEnvironment.getApplication(), JsonCodec())

        val fetched = ContentLegalRepository(service, storage, module.provideMemoryCache()).observeContentLegalInfo("s1").awaitElement()
        assertEquals("Rights", fetched.items.single().getTitle())
        // After the stub stops, every request fails, and the next read must fall back to the
        // store.
        stub.stop()

        // The last emission of the offline read carries both the stored content and the network
        // error.
        val offline = ContentLegalRepository(service, storage, module.provideMemoryCache()).observeContentLegalInfo("s1").last()
        assertEquals(fetched, offline.content)
        assertNotNull(offline.error)
    }
}
