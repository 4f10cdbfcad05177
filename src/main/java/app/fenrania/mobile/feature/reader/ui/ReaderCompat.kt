/*
 * Gives the reader's files short names for ui-kit models, colours, images, text clauses, actions
 * and adapter click streams. Most members forward their arguments to the shared type under the
 * reader's names. A few decide something: ReaderTabs adds a title by tab id, ReaderIntent turns
 * list ids and parcels from the delegates' click streams into ReaderActions, and EffectMapper
 * makes a Differ from a mapEffect method. Nothing here holds state, and the calls can come in any
 * order.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.annotation.AttrRes
import app.fenrania.mobile.framework.uikit.components.views.BottomTabBar
import app.banner.ui.BoxRowDelegate
import app.banner.ui.RatingBarAdapter
import app.banner.ui.SelectorAdapter
import app.banner.ui.StepperAdapter
import adapter.ListItem
import app.reader.presets.ReaderPresets
import app.banner.ui.TrackSelection
import app.ui.R.attr as IconRes
import track.TrackText
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.text.Clause
import image.Image
import image.Transform
import content.kind.AuthorInfo
import rating.MarkContentAction
import rating.RateContentAction
import spacing.Box
import spacing.BoxColor
import kotlin.time.Duration
import adapter.DelegateAdapter
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.banner.ui.ActionAdapter.ActionItemModel
import app.banner.ui.FontItemAdapter
import app.banner.ui.StepperAdapter.Model as StepperModel
import app.banner.ui.TrackListAdapter
import app.flow.DispatcherProvider
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderAction
import app.fenrania.presets.Preset
import app.ui.setupRecycler
import common.Differ
import kotlinx.coroutines.flow.Flow
import s9.withPayload

// The call forms the reader's files use for types declared under other names.

fun readerBox(verticalMargin: Int = 0, verticalPadding: Int = 0) = Box(
    paddingTop = verticalPadding, paddingBottom = verticalPadding, marginTop = verticalMargin, marginBottom = verticalMargin
)

/**
 * Sets the left and right margins to the same value and copies everything else. For example,
 * readerBox(8, 4).withHorizontalMargin(16) has 8 above and below, 16 on each side, and padding of
 * 4 at top and bottom.
 */
fun Box.withHorizontalMargin(dp: Int) = copy(marginLeft = dp, marginRight = dp)

object ReaderBoxColor {
    // The string is passed through unparsed; HexColor below unwraps a preset's value into the same
    // form.
    fun Hex(color: String) = BoxColor.HexColor(color)
    fun Attr(@AttrRes attr: Int) = BoxColor.ColorAttr(attr)
    fun Resource(@AttrRes attr: Int) = BoxColor.ColorAttr(attr)
    fun HexColor(color: app.fenrania.presets.HexColor) = BoxColor.HexColor(color.value)
}

object ReaderImage {
    /**
     * Only this form passes a transform; Resource leaves it out.
     */
    fun DrawableRes(id: Int, color: BoxColor? = null, transform: Transform? = null): Image = Image.ResourceImage(id, color, transform)
    fun Resource(id: Int, color: BoxColor? = null): Image = Image.ResourceImage(id, color)
}

fun Clause.Companion.Text(value: String, color: BoxColor? = null) = Clause.TextClause(value, color = color)
/**
 * The reader passes the lead clause first, but CompositeClause takes the collection first, so the
 * two arguments are swapped here.
 */
fun Clause.Companion.Composite(clause: Clause?, clauses: Collection<Clause>) = Clause.CompositeClause(clauses, clause)
fun Clause.Companion.Icon(id: Int, color: BoxColor? = null) = Clause.IconClause(id, color)
fun Clause.Companion.Duration(value: Duration, color: BoxColor? = null) = Clause.DurationClause(value, color = color)
fun Clause.Companion.TextLocalised(valueRes: Int) = Clause.TextLocalisedClause(valueRes)

fun ExternalDestinationCommandsFactory.createExternalDestination(url: String) = getViewUrlCommand(url)
/**
 * Builds a share chooser command for the given id and title.
 */
fun ExternalDestinationCommandsFactory.createShareDestination(id: String, title: String) = getShareChooserCommand(id, title)

fun RateContentAction.execute(params: RateContentAction.Params) = doAction(params)
val RateContentAction.Output.successMessage get() = buttons

object ReaderTabs {
    /** The word under each tab's icon, as the main tabs have theirs. */
    private val titles = mapOf(
        ReaderStateMapper.TAB_ID_SHARE to resources.R.string.reader_tab_share,
        ReaderStateMapper.TAB_ID_RATE to resources.R.string.reader_tab_rate,
        ReaderStateMapper.TAB_ID_SETTINGS to resources.R.string.reader_tab_settings,
    )

    /**
     * Tabs other than share, rate and settings have no entry in titles, so they get a null title.
     */
    fun BottomTabItem(id: String, imageRes: Int, isSelected: Boolean) = BottomTabBar.BottomTabItem(id, imageRes, isSelected, titles[id])
}

fun MarkContentAction.execute(content: AuthorInfo) = doAction(content)
val MarkContentAction.Output.successMessage get() = message

object ReaderTrackSelection {
    /**
     * The track becomes the model's parcel, which comes back through itemClicks and payload. Text
     * appearance defaults to the defaultTextAppearance attribute, and text size and line spacing
     * stay null unless given.
     */
    fun Item(
        id: String, label: Clause, layoutSettings: Box, track: TrackText? = null, textSize: Int? = null,
        lineSpacing: Float? = null, @AttrRes textAppearance: Int = IconRes.defaultTextAppearance,
    ) = TrackSelection.Model(
        listId = id, parcel = track, text = label, textAppearanceAttrRes = textAppearance, box = layoutSettings,
        lineHeightMultiplier = lineSpacing, textSize = textSize,
    )
}

object ReaderRatingBar {
    fun Item(id: String, clause: Clause, layoutSettings: Box, value: Int) =
        RatingBarAdapter.Model(listId = id, topText = clause, box = layoutSettings, rating = value)
}

object ReaderBoxRow {
    /**
     * The model becomes the row's parcel, and HeaderEvent below casts it back to a
     * ReaderMenuAction.
     */
    operator fun invoke(listId: String, model: Any?, title: Clause, icon: Image?) =
        BoxRowDelegate.Model(listId = listId, parcel = model, title = title, startIcon = icon)
}

object ReaderStepper {
    operator fun invoke(listId: String, icon: Image, state: StepperAdapter.StepperState, spacing: Box = Box()) =
        StepperAdapter.Model(listId = listId, image = icon, state = state, box = spacing)
}

object ReaderSelector {
    /**
     * Title, actions and main items are all optional, and spacing defaults to Box().
     */
    operator fun invoke(
        listId: String, title: Clause? = null, rightActionItem: SelectorAdapter.Model.Actions? = null,
        mainItems: SelectorAdapter.Model.MainItems? = null, spacing: Box = Box(),
    ) = SelectorAdapter.Model(listId = listId, startLabel = title, actions = rightActionItem, mainItems = mainItems, box = spacing)

    fun MainItems(items: List<ListItem>) = SelectorAdapter.Model.MainItems(items)
    fun SelectorModelActions(items: List<ListItem>) = SelectorAdapter.Model.Actions(items)
}

val ReaderPresets.colorStyles get() = colorPresets

suspend fun analytics.ContentApi.reportReaderStarted(trackId: String) = fetchStories(trackId)
suspend fun analytics.ContentApi.reportReaderFinished(trackId: String) = fetchAuthors(trackId)

/**
 * The track becomes the item's parcel. For items whose clicks reach StatsEvent it must be a
 * Preset, or the cast there throws.
 */
fun app.banner.ui.TrackListAdapter.Companion.Model(
    listId: String, track: Any?, itemState: app.banner.ui.TrackListAdapter.ItemState, icon: BoxColor, spacing: Box,
) = app.banner.ui.TrackListAdapter.Model(listId = listId, parcel = track, state = itemState, color = icon, box = spacing)

// actMultiSelect and resultKey have no counterpart in the dialog's configuration (the result comes back under its id).
fun app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog.Companion.Configuration(
    dialogTag: String, items: List<ListItem>, actMultiSelect: Boolean = false, resultKey: String? = null,
) = app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog.Configuration(id = dialogTag, items = items)

// ReaderFragment's call forms: its effect mapper is the screen's Differ, its stores are the ui kit's delegates, and its
// intents are the view model's ReaderActions.
// The fragment's helpers name the view model ContentDetailsViewModel (an import alias of this name keeps ReaderViewModel visible).
typealias ReaderScreenViewModel = ReaderViewModel

/**
 * An implementer writes mapEffect and gets the Differ's diff for free, because diff passes the old
 * and new state straight to it. A null result is allowed.
 */
interface EffectMapper<E, S> : Differ<E?, S> {
    fun provideViewModel(): ReaderViewModel
    fun mapEffect(previousState: S?, newState: S): E?
    override fun diff(old: S?, newState: S) = mapEffect(old, newState)
}

/**
 * The mapper is handed to withPayload as the Differ of the state flow.
 */
fun <E, S> withEffects(states: Flow<S>, mapper: EffectMapper<E, S>) = states.withPayload(mapper)
fun ReaderViewModel.state() = uiState
fun DispatcherProvider.background() = computation
fun RecyclerView.configure(adapter: MultiTypeAdapter) = setupRecycler(adapter, hasFixedSize = false)
/**
 * The delegates are spread into attach's vararg in the order given.
 */
fun BottomDialog.bind(fragmentManager: FragmentManager, vararg delegates: DelegateAdapter<*, *>) = attach(fragmentManager, *delegates)
fun Toolbar.navigationClicks() = getBackClicks()
fun Toolbar.menuItemClicks() = observeDelegates()
fun BottomTabBar.itemClicks() = getItemClicks()
fun BoxRowDelegate.events() = clicks
fun app.banner.ui.StepperAdapter.events(): Flow<StepperModel> = clicks
fun FontItemAdapter.events() = events
fun TrackListAdapter.events() = item_clicks
fun TrackSelection.itemClicks() = modelClickFlow
val TrackSelection.Model.payload get() = parcel
fun RatingBarAdapter.colorClicks() = ratingFlow

/**
 * Returns the ReaderIntent object, so the fragment can write ReaderContract.Intent.LoadMore and
 * the like.
 */
val ReaderContract.Companion.Intent get() = ReaderIntent

object ReaderIntent {
    val LoadMore get() = ReaderAction.PageEndReached
    val NavigationClicked get() = ReaderAction.NavigationIconClick
    /**
     * The like action's list id gives a favourite click; every other action item counts as the
     * more-menu click.
     */
    fun MenuItemClicked(item: ActionItemModel) =
        if (item.listId == ReaderStateMapper.LIST_ID_MENU_ACTION_LIKE) ReaderAction.MenuFavoriteActionClick else ReaderAction.MenuMoreActionClick
    /**
     * Expects the row's parcel to be a ReaderMenuAction; a null or any other parcel makes the cast
     * throw.
     */
    fun HeaderEvent(row: BoxRowDelegate.Model) = ReaderAction.MoreMenuActionClick(row.parcel as ReaderContract.ReaderMenuAction)
    fun BottomItemClicked(id: String) = ReaderAction.BottomTabActionClick(id)
    fun ColorSelected(rating: Int) = ReaderAction.ReaderRatingChanged(rating)
    fun HeaderClicked(track: TrackText) = ReaderAction.ReaderHeaderClick(track)
    fun BookmarkEvent(font: FontItemAdapter.Model) = ReaderAction.ChangeFontClicked(font.fontFamily)
    /**
     * Only the step with list id LIST_ID_FONT_UP_ACTION increases the text size; any other step
     * decreases it.
     */
    fun ReactionEvent(step: StepperModel) =
        if (step.listId == "LIST_ID_FONT_UP_ACTION") ReaderAction.IncreaseTextSizeClicked else ReaderAction.DecreaseTextSizeClicked
    /**
     * The parcel must be the Preset set when the item was built, or the cast throws.
     */
    fun StatsEvent(preset: TrackListAdapter.Model) = ReaderAction.ColorPresetSelected(preset.parcel as Preset)
}
