package app.start

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.details.FrameDelayShadow
import app.fenrania.mobile.feature.mainscreen.R
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.Json
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.BackendStub
import java.io.File

/** A category's page with more stories than one page (20): the stand-in's data with 20 more "Adventure" stories. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class ContentPagingStartTest : StartedAppTest() {
    companion object {
        private lateinit var big: BackendStub

        @JvmStatic
        @BeforeClass
        fun startBig() {
            val data = Json.parseToJsonElement(File("stubs/backend/data/content.json").readText()).jsonObject
            val boats = data.getValue("stories").jsonArray.map { it.jsonObject }.single { it["id"] == JsonPrimitive("s5") }
            val more = (1..20).map { JsonObject(boats + mapOf("id" to JsonPrimitive("s5-$it"), "slug" to JsonPrimitive("boat-$it"), "title" to JsonPrimitive("Boat $it"))) }
            val file = File.createTempFile("content", ".json").apply { deleteOnExit() }
            file.writeText(JsonObject(data + ("stories" to JsonArray(data.getValue("stories").jsonArray + more))).toString())
            big = BackendStub(dataFile = file).start()
            System.setProperty("app.baseUrl", big.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBig() = big.stop()
    }

    @Test
    fun `a scroll to the end of a category's stories brings their second page`() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        c.get().signInByEmail(big)
        c.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://content/category/c2")))
        val root = c.get().window.decorView
        fun titles(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { titles(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown && it.id == R.id.title }?.text?.toString())
        // The first page, as a user sees it come: the category's newest story heads it (the stories stored before show first,
        // and a scroll down before the page comes would pass the place where it puts that story).
        patiently { "Journeys and quests." in root.texts() && "Desert Caravan" in titles(root) }
        val seen = mutableSetOf<String>()
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // Back a little, then on: at the list's end too, each try is a scroll that the paging sees.
        patiently { seen += titles(root); list.scrollBy(0, -list.height / 4); list.scrollBy(0, list.height / 2); seen.containsAll((1..20).map { "Boat $it" } + listOf("Paper Boats", "Desert Caravan")) }
    }
}
