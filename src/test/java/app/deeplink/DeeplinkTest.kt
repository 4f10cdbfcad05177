/*
 * Checks how Deeplink splits a link into path segments. The app-scheme form and the web forms
 * under a "mobile" path prefix give the same segments, and scheme, host and path letter case does
 * not matter. An index past the last segment yields an empty string.
 */
package app.deeplink

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeeplinkTest {

    @Test
    fun `app scheme and web links give the same path segments`() {
        // The third link is upper- or mixed-case in every part, yet the expected segments are
        // lower-case.
        for (link in listOf(
            "sampleapp://content/story/the-fox",
            "https://www.sampleapp.example/mobile/content/story/the-fox",
            "HTTP://SampleApp.Example/mobile/Content/Story/The-Fox"
        )) {
            val deeplink = Deeplink(link)
            assertEquals("content", deeplink.getSegment(0))
            assertEquals("story", deeplink.getSegment(1))
            assertEquals("the-fox", deeplink.getSegment(2))
        }
    }

    @Test
    fun `a segment past the end is empty`() {
        // The link has only two segments, so index 2 is past the end.
        assertEquals("", Deeplink("sampleapp://other/premium").getSegment(2))
    }
}
