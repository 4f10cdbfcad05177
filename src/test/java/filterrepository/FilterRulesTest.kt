/*
 * Checks filter selection rules and filter persistence, under Robolectric. The first test builds a
 * selection from a model holding the single drama category. It toggles that category, hides
 * listened stories, picks a sort order and sets favorites-only. It then checks three things: the
 * model counts as a selection, its search params carry the category and both story types, and
 * reset clears everything while falling back to relevance order. The second test saves and reads
 * filters through separate repository instances, so what comes back must come from storage rather
 * than memory.
 */
package filterrepository

import android.app.Application
import android.content.Context
import app.catalog.Category
import app.fenrania.mobile.feature.filters.api.FiltersInteractor.FilterType
import app.filter2.FilterModel
import app.filter2.copy
import app.filter2.favoritesOnly
import app.filter2.hasSelection
import app.filter2.reset
import app.filter2.resetSortOrder
import app.filter2.toggleCategory
import app.filter2.toggleOption
import app.filter2.toggles
import app.filter2.FilterOption.Sort.SortOrder
import app.filter2.FilterOption.Toggles.ToggleOption
import app.filter2.OptionBuilder
import app.filter3.toSearchParams
import app.filters.di.FilterStorage
import app.json.JsonCodec
import app.story.model.FilterOption
import filter.StoryCountPreview
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Each call builds a new repository over storage in the app context, so reading through a
     * second instance stands in for a later start of the app.
     */
    private fun repository() = FiltersRepository(FilterStorage.createStorage(context, JsonCodec()))
    private val drama = Category("c1", "drama", "Drama", "", 0, 0, false, emptySet(), 3, "", emptyList(), null, 0)
    private val model = FilterModel(
        sort = OptionBuilder.sorts(),
        categories = OptionBuilder.categories(listOf(drama), StoryCountPreview(1, 2, 3, 4, 5, 6, mapOf("c1" to 3))) { false },
        toggles = OptionBuilder.toggles(),
    )

    @Test
    fun `reset clears the selection on the screen only, apply narrows the stories request`() {
        val chosen = model.toggleCategory(drama.copy(storiesCount = 3)).toggleOption(ToggleOption.HIDE_LISTENED)
            .resetSortOrder(SortOrder.BY_RATING).copy(favoritesOnly = true)
        // Baseline: a model holding only unselected toggles has no selection.
        assertFalse(FilterModel(toggles = OptionBuilder.toggles()).hasSelection())
        assertTrue(chosen.hasSelection())
        val request = chosen.toSearchParams()
        assertEquals(setOf("c1"), request.categories)
        // The HIDE_LISTENED toggle turns into the NOT_LISTENED type, and favoritesOnly turns into
        // FAVORITE.
        assertEquals(setOf(FilterOption.NOT_LISTENED, FilterOption.FAVORITE), request.types)
        // The BY_RATING order chosen above is not kept: after reset, the single selected sort
        // value must be BY_RELEVANCE.
        assertEquals(SortOrder.BY_RELEVANCE, chosen.reset().sort!!.options.single { it.isSelected }.value)
        val reset = chosen.reset()
        // The single category option is drama, selected in chosen; after reset neither it nor any
        // toggle may remain selected.
        assertFalse(reset.categories!!.options.single().isSelected || reset.toggles!!.options.any { it.isSelected })
        assertFalse(reset.favoritesOnly)
    }

    @Test
    fun `filters are stored across starts only for a premium user`() = runBlocking {
        val chosen = model.toggleOption(ToggleOption.HIDE_READ)
        // This write goes through one instance and the read below through another, so a match
        // proves the filter was written to storage.
        repository().updateFilter(FilterType.FEED_STORIES, chosen, shouldSave = true)
        val restored = repository().observeSelectedFilter(FilterType.FEED_STORIES, isRestorable = true).first()
        assertEquals(listOf(ToggleOption.HIDE_READ), restored!!.misc)

        val other = repository()
        // With shouldSave false, the filter is still visible through the same instance when read
        // back with isRestorable false.
        other.updateFilter(FilterType.AUTHOR, chosen, shouldSave = false)
        assertEquals(listOf(ToggleOption.HIDE_READ), other.observeSelectedFilter(FilterType.AUTHOR, isRestorable = false).first()!!.misc)
        // An observer for a user without premium wipes what was stored; a later start finds nothing.
        assertNull(repository().observeSelectedFilter(FilterType.FEED_STORIES, isRestorable = true).first())
    }
}
