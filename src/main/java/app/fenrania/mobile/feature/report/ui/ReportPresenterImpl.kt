/*
 * Maps the report domain state to a list of adapter models and a flag for the submit button, with
 * invoke as the single entry point. While the topics load they become placeholder boxes, once
 * loaded they become selectable chips, and on failure they become one error item from the error
 * mapper. The category header and the chip list's top margin depend on whether the configured
 * content is a story. Optional items are built as null and filtered out, so they simply disappear
 * from the list.
 */
package app.fenrania.mobile.feature.report.ui

import app.banner.ui.BoxAdapter2
import app.banner.ui.NestedListAdapter as ChipListAdapter
import app.banner.ui.InputFieldAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TitledBoxAdapter
import android.view.ViewGroup
import app.fenrania.mobile.feature.report.api.ReportDestination
import app.fenrania.mobile.feature.report.ui.ReportContract.DomainState
import app.fenrania.mobile.feature.report.ui.ReportContract.ReportPresenter
import app.fenrania.mobile.feature.report.ui.ReportContract.SelectableTopic
import app.fenrania.mobile.feature.report.ui.ReportContract.UiState
import content.kind.ContentType
import data.LoadState
import data.fold
import app.ui.ext.combine
import app.ui.ext.dp
import factories.StatusItemMapper
import adapter.ListItem
import resources.R.drawable as Drawables
import resources.R.string as Strings
import spacing.Box
import app.text.Clause

internal class ReportPresenterImpl(
    private val errorMapper: StatusItemMapper,
    private val configuration: ReportDestination.Configuration
) : ReportPresenter {

    /** The confirmation that the view model shows once a report is sent. */
    override val toolbar: Clause
        get() {
            // The icon and the localised title are merged into one clause for the toolbar.
            return listOf(
                Clause.IconClause(Drawables.reportToolbarIcon),
                Clause.TextLocalisedClause(Strings.reportToolbarTitle)
            ).combine()
        }

    /**
     * The items are in display order: an optional header, the topic chips, the message field, then
     * the contact field.
     */
    private fun buildItems(content: LoadState<List<SelectableTopic>>) = listOf<ListItem?>(
        // The categories header is only shown for stories
        SubHeaderDelegate.Model(
            listId = "LIST_ID_CATEGORIES_HEADER",
            startLabel = Clause.TextLocalisedClause(Strings.reportCategoriesTitle),
            box = Box(
                marginTop = 12.dp
            )
        ).takeIf { configuration.contentType == ContentType.STORY },
        ChipListAdapter.Model(
            listId = "LIST_ID_CATEGORIES",
            items = content.fold(
                onLoading = {
                    placeholderItems()
                },
                onContent = { topics, _ ->
                    topics.map {
                        // Each topic becomes a chip whose listId is the topic id and whose parcel
                        // is the topic itself; checked mirrors the selection flag.
                        TitledBoxAdapter.TitledBoxModel(
                            listId = it.topic.id,
                            parcel = it.topic,
                            title = Clause.TextClause(text = it.topic.name),
                            checked = it.selected,
                            box = Box(position = Box.BoxPosition.OutOfBox(false))
                        )
                    }
                },
                onError = { throwable ->
                    errorItems(throwable)
                }
            ),
            layoutType = ChipListAdapter.Model.LayoutType.FLEX,
            box = Box(
                marginTop = 20.dp.takeIf {
                    // For STORY, takeIf yields null and the elvis gives 0dp, because the header
                    // above has its own 12dp top margin; any other type gets 20dp.
                    configuration.contentType != ContentType.STORY
                } ?: 0.dp,
                marginBottom = 24.dp
            ).setMarginHorizontal(16.dp)
        ),
        InputFieldAdapter.Model(
            listId = "LIST_ID_MESSAGE",
            null,
            label = Clause.TextLocalisedClause(resId = Strings.reportMessageLabel),
            hint = Clause.TextLocalisedClause(resId = Strings.reportMessageHint),
            editTextHeight = 130.dp,
            inputType = InputFieldAdapter.Model.InputType.MULTILINE_TEXT,
            box = Box()
                .setMarginHorizontal(16.dp)
        ),
        InputFieldAdapter.Model(
            listId = "LIST_ID_CONTACTS",
            null,
            label = Clause.TextLocalisedClause(resId = Strings.reportContactLabel),
            hint = Clause.TextLocalisedClause(resId = Strings.reportContactHint),
            editTextHeight = ViewGroup.LayoutParams.WRAP_CONTENT,
            inputType = InputFieldAdapter.Model.InputType.EMAIL,
            box = Box(
                marginTop = 20.dp
            )
                .setMarginHorizontal(16.dp)
        )
    ).filterNotNull()

    /**
     * A failed topic load shows exactly one item in place of the chips.
     */
    private fun errorItems(throwable: Throwable): List<ListItem> {
        return listOf(
            errorMapper.errorItem(throwable, false)
        )
    }

    // Placeholder chips shown while the topics are loading
    private fun placeholderItems(): List<ListItem> {
        // Builds two placeholder boxes with listIds "0" and "1".
        return (0..1).map {
            BoxAdapter2.BoxModel(
                listId = it.toString(),
                box = Box(
                    marginBottom = 8.dp,
                    marginRight = 8.dp
                )
            )
        }
    }

    private fun isSubmitEnabled(state: DomainState): Boolean {
        // A topics state with no value, as while loading or after an error, counts as nothing
        // selected.
        val topicsSelected = state.topics.value?.any { it.selected } ?: false
        // Submit needs a non-empty message, a non-empty contact and at least one selected topic;
        // for example, a message of "" disables the button, but whitespace-only text does not.
        return !state.message.isNullOrEmpty() &&
                !state.contact.isNullOrEmpty() &&
                topicsSelected
    }

    /**
     * Builds the whole UI state again from the domain state on every call, with no memory between
     * calls.
     */
    override fun invoke(state: DomainState): UiState {
        return UiState(
            submitButtonEnabled = isSubmitEnabled(state),
            items = buildItems(state.topics)
        )
    }

    companion object
}
