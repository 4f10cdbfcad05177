/*
 * Converts the filter screen's domain state into a UI state made of a title, an apply-button
 * label, the buttons-panel flag and one flat list of list items. invoke folds the filters load
 * state into one of three shapes: skeleton rows, content sections or a single error item. Content
 * is assembled section by section in a fixed order, and absent sections are skipped. Each
 * expandable section is a divider, then a header whose end text summarises the selected values
 * only while collapsed, then, if expanded, one row per option. Which sections are expanded comes
 * from the domain state on every call, so the mapper keeps nothing between calls.
 */
package app.fenrania.mobile.feature.filters.ui

import app.catalog.Category
import data.LoadState
import data.fold
import app.banner.ui.BoxRowDelegate
import app.banner.ui.CheckboxItemDelegate
import app.banner.ui.BoxRowDelegate2
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.DividerAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TripleItemDelegate
import app.ui.ext.Dimens
import factories.ContentItemMapper
import factories.StatusItemMapper
import app.filter2.FilterModel
import app.filter2.FilterOption
import app.filter2.Selectable
import image.Image
import image.Transform
import adapter.ListItem
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo
import filter.FilterCount
import spacing.Box
import spacing.BoxColor
import app.text.Clause
import app.ui.R.attr as IconRes
import s9.singletonList
import app.download2.VoiceGender
import app.filter2.toggles

/**
 * Acts as the FiltersStore mapping function; errorMapper supplies the error row, and
 * contentSectionMapper is the receiver scope in which the sort section is assembled.
 */
class FilterScreenMapper(
    private val errorMapper: StatusItemMapper,
    private val contentSectionMapper: ContentItemMapper
) : FiltersScreen.FiltersStore {

    /**
     * Title and apply label are built whatever the load state of the filters, so the header and
     * the button panel stay filled during loading and on error.
     */
    override fun invoke(state: FiltersScreen.DomainState): FiltersScreen.UiState {

        val title = buildHeaderTitle()
        val bottomLabel = buildSelectionSummary(state.filterCount)
        val buttonsAreVisible = state.showButtonsPanel

        // The first branch takes no data and yields placeholders, the second gets the loaded model
        // and ignores its second argument, the third gets the throwable; isLoading is passed on so
        // sections that already have content can still show placeholder rows while the filters
        // reload.
        val items = state.filters.fold(
            { buildSkeletonItems() },
            { content, _ -> buildContentItems(content, state.expandableState, state.filters.isLoading) },
            { error -> buildErrorItems(error) }
        )

        return FiltersScreen.UiState(
            title = title,
            items = items,
            showButtonsPanel = buttonsAreVisible,
            applyButtonState = bottomLabel
        )
    }

    /**
     * One box placeholder plus three rows whose ids are the prefix joined with 1, 2 and 3, for
     * example "ROW_LOADING_ITEM2".
     */
    private fun buildSkeletonItems(): List<ListItem> =
        listOf<ListItem>(BoxItemDelegate.BoxItemModel(SUBHEADER_ID)) +
            IntRange(1, 3).map { BoxRowDelegate2.BoxRowModel(ROW_LOADING_ITEM_ID + it) }

    /**
     * The whole list is replaced by the single row errorMapper builds from the throwable.
     */
    private fun buildErrorItems(throwable: Throwable): List<ListItem> =
        singletonList(errorMapper.errorItem(throwable))

    /**
     * Each null section yields null and is dropped by listOfNotNull; flatten then joins the
     * remaining lists in this order: sort, duration, categories, content type, voice genders,
     * toggles.
     */
    private fun buildContentItems(
        filters: FilterModel,
        states: FiltersScreen.DomainState.ExpandableState,
        isLoading: Boolean
    ): List<ListItem> = listOfNotNull(
        filters.sort?.let { buildSortItems(it) },
        filters.duration?.let { buildDurationItems(it, states.durationTypeExpanded, isLoading) },
        filters.categories?.let { buildCategoryItems(it, states.categoriesExpanded, isLoading) },
        filters.contentType?.let { buildStoryTypeItems(it, states.contentTypeExpanded) },
        filters.voiceGenders?.let { buildGenderItems(it, states.voiceGendersExpanded) },
        filters.toggles?.let { buildToggleItems(it) },
    ).flatten()

    /**
     * Three outcomes: count present and above zero gives SuccessText with the number as argument
     * (count 12 gives applyWithCount with args [12]), count zero gives NotFoundText, and no
     * content at all gives the count-unknown text.
     */
    private fun buildSelectionSummary(
        loadState: LoadState<FilterCount>
    ): FiltersScreen.UiState.ApplyButtonState =
        if (loadState.content != null) {
            // A null count is taken as zero here and so falls into the no-results branch.
            val selectedCount = loadState.content?.count ?: 0
            if (selectedCount == 0) {
                FiltersScreen.UiState.ApplyButtonState.NotFoundText(
                    Clause.TextLocalisedClause(resId = ResourceIdsFour.applyNoResults)
                )
            } else {
                FiltersScreen.UiState.ApplyButtonState.SuccessText(
                    Clause.TextLocalisedClause(
                        resId = ResourceIdsFour.applyWithCount,
                        args = listOf(selectedCount)
                    )
                )
            }
        } else {
            FiltersScreen.UiState.ApplyButtonState.SuccessText(
                Clause.TextLocalisedClause(resId = ResourceIdsFour.applyCountUnknown)
            )
        }

    private fun buildHeaderTitle(): Clause {
        return Clause.TextLocalisedClause(resId = ResourceIdsFour.filtersTitle)
    }

    /**
     * Every divider carries the list id "DIVIDER"; callers may pass their own Box, as the toggles
     * section does to add a bottom margin.
     */
    private fun buildDivider(
        box: Box = Box(position = Box.BoxPosition.OutOfBox(false))
    ): ListItem = DividerAdapter.DividerModel("DIVIDER", box)

    /**
     * The item argument is the whole FilterOption section and is stored in the header model next
     * to the labels; endClause is null whenever the section is expanded or nothing is selected,
     * leaving only the expand icon at the end.
     */
    private fun buildHeaderItem(
        id: String,
        startText: Clause,
        endClause: Clause?,
        expanded: Boolean,
        item: Any
    ): ListItem {
        val box = Box(position = Box.BoxPosition.OutOfBox(false))
        val endItem = SubHeaderDelegate.Model.EndItem.Text(endClause, buildExpandIcon(expanded))
        return SubHeaderDelegate.Model(id, item, startText, endItem, box)
    }

    // The icon is turned by 45 degrees while the section is expanded
    private fun buildExpandIcon(expanded: Boolean): Image {
        // The rotation is 45 degrees when expanded and 0 when collapsed, tinted with the accent
        // colour attribute.
        return Image.ResourceImage(
            ResourceIdsTwo.icExpand,
            BoxColor.ColorAttr(IconRes.accentColor),
            Transform.Properties(listOf(Transform.Property.Rotation(if (expanded) 45.0F else 0.0F)))
        )
    }

    // Shows at most two values, followed by a "+N" counter for the rest
    private fun List<Clause>.asClause(): Clause? {
        val size = size
        // An empty selection gives null so the header shows no summary; five values A to E give
        // "A, B, +3", two values give "A, B".
        return if (isEmpty()) {
            null
        } else {
            val separator = Clause.TextClause(text = ", ")
            val shown = take(2)
            Clause.CompositeClause(
                if (size > 2) shown + Clause.TextClause(text = "+${size - 2}") else shown,
                separator
            )
        }
    }

    /**
     * SORT
     */
    private fun buildSortItems(sortBy: FilterOption.Sort): List<ListItem> {
        // Only the first three sort options are shown; getOrNull leaves a slot null when fewer
        // exist, and anything past the third is ignored. The subheader and the triple row both use
        // the id "FILTER_SORT_TYPES", and prependItem is resolved in the contentSectionMapper
        // scope.
        return with(contentSectionMapper) {
            singletonList<ListItem>(
                TripleItemDelegate.Model(
                    listId = "FILTER_SORT_TYPES",
                    box = Box(
                        marginBottom = Dimens.dp(28)
                    ).setMarginHorizontal(Dimens.dp(16)),
                    first = sortBy.options.getOrNull(0)?.buildSortOption(),
                    second = sortBy.options.getOrNull(1)?.buildSortOption(),
                    third = sortBy.options.getOrNull(2)?.buildSortOption(),
                )
            ).prependItem(
                SubHeaderDelegate.Model(
                listId = "FILTER_SORT_TYPES",
                startLabel = Clause.TextLocalisedClause(resId = ResourceIdsFour.filterSortHeader),
            )) }
    }

    /**
     * The enum name is the row id and the enum value is the parcel; the check icon is built only
     * for the selected option, otherwise endIcon is null.
     */
    private fun Selectable<FilterOption.Sort.SortOrder>.buildSortOption(): BoxRowDelegate.Model {
        return BoxRowDelegate.Model(
            listId = value.name,
            parcel = value,
            title = Clause.TextLocalisedClause(resId = value.sortTitleRes()),
            description = value.sortSubtitleRes()?.let { subtitleRes ->
                Clause.TextLocalisedClause(resId = subtitleRes)
            },
            startIcon = Image.ResourceImage(
                imageRes = value.sortIconRes(),
                color = BoxColor.ColorAttr(IconRes.accentColor),
            ),
            endIcon = Image.ResourceImage(
                imageRes = ResourceIdsTwo.icCheck,
                color = BoxColor.ColorAttr(IconRes.accentColor),
            ).takeIf { isSelected },
            selected = isSelected,
            box = Box().setPaddingVertical(Dimens.dp(16)),
        )
    }

    /**
     * Exhaustive when: adding a sort order breaks compilation here and in the two mappings below
     * until it gets a resource.
     */
    private fun FilterOption.Sort.SortOrder.sortTitleRes(): Int {
        return when (this) {
            FilterOption.Sort.SortOrder.BY_RELEVANCE -> ResourceIdsFour.sortByRelevance
            FilterOption.Sort.SortOrder.NEWEST_FIRST -> ResourceIdsFour.sortNewestFirst
            FilterOption.Sort.SortOrder.BY_RATING -> ResourceIdsFour.sortByRating
            FilterOption.Sort.SortOrder.BY_NAME -> ResourceIdsFour.sortByName
        }
    }

    private fun FilterOption.Sort.SortOrder.sortIconRes(): Int {
        return when (this) {
            FilterOption.Sort.SortOrder.BY_RELEVANCE -> ResourceIdsTwo.icSortRelevance
            FilterOption.Sort.SortOrder.NEWEST_FIRST -> ResourceIdsTwo.icSortNewest
            FilterOption.Sort.SortOrder.BY_RATING -> ResourceIdsTwo.icSortRating
            FilterOption.Sort.SortOrder.BY_NAME -> ResourceIdsTwo.icSortName
        }
    }

    /**
     * Only relevance and rating have a hint; null leaves the row without a description.
     */
    private fun FilterOption.Sort.SortOrder.sortSubtitleRes(): Int? {
        return when (this) {
            FilterOption.Sort.SortOrder.BY_RELEVANCE -> ResourceIdsFour.sortByRelevanceHint
            FilterOption.Sort.SortOrder.NEWEST_FIRST -> null
            FilterOption.Sort.SortOrder.BY_RATING -> ResourceIdsFour.sortByRatingHint
            FilterOption.Sort.SortOrder.BY_NAME -> null
        }
    }

    /**
     * DURATION
     */
    private fun buildDurationItems(
        duration: FilterOption.Duration,
        expanded: Boolean,
        showSkeletons: Boolean
    ): List<ListItem> = buildList {
        // Sections after the sort block each open with a divider, so the sort block itself gets
        // none above it.
        add(element = buildDivider())
        add(
            element = buildHeaderItem(
                id = "FILTER_DURATION_HEADER",
                startText = Clause.TextLocalisedClause(resId = ResourceIdsFour.filterDurationHeader),
                endClause = duration.options
                    .filter { it.isSelected }
                    .map {
                        // Missing bounds are dropped, so the string resource gets zero, one or two
                        // arguments; from 5 and to 15 give args [5, 15], only from 5 gives [5].
                        Clause.TextLocalisedClause(
                            resId = it.value.type.durationTitleRes(),
                            args = listOfNotNull(
                                it.value.from,
                                it.value.to
                            )
                        )
                    }
                    .asClause()
                    .takeIf { !expanded },
                expanded = expanded,
                item = duration
            )
        )
        // Collapsed shows only divider and header; expanded during a reload shows three
        // placeholder rows with ids suffixed 1 to 3 in place of the options.
        if (expanded) {
            addAll(
                elements = if (showSkeletons) IntRange(1, 3).map {
                    BoxRowDelegate2.BoxRowModel(ROW_LOADING_ITEM_ID + it)
                } else {
                    duration.options.map { it.buildDurationItem() }
                }
            )
        }
    }

    /**
     * Used both for the header summary and for each checkbox label, so the two always show the
     * same wording.
     */
    private fun FilterOption.Duration.DurationType.durationTitleRes(): Int = when (this) {
        FilterOption.Duration.DurationType.SHORT -> ResourceIdsFour.durationShort
        FilterOption.Duration.DurationType.MEDIUM -> ResourceIdsFour.durationMedium
        FilterOption.Duration.DurationType.LONG -> ResourceIdsFour.durationLong
    }

    /**
     * The duration type name is the row id, so two options of the same type would share an id; the
     * count is the end label, and both labels take the accent colour only when selected because
     * takeIf yields null otherwise.
     */
    private fun Selectable<FilterOption.Duration.CountableDurationType>.buildDurationItem(): ListItem {
        return CheckboxItemDelegate.CheckboxItemModel(
            listId = value.type.name,
            parcel = value,
            checked = isSelected,
            startLabel = Clause.TextLocalisedClause(
                resId = value.type.durationTitleRes(),
                args = listOfNotNull(value.from, value.to),
                color = BoxColor.ColorAttr(IconRes.accentColor).takeIf { isSelected },
            ),
            endLabel = Clause.TextClause(
                text = value.count.toString(),
                color = BoxColor.ColorAttr(IconRes.accentColor).takeIf { isSelected },
            )
        )
    }

    /**
     * VOICE GENDERS
     */
    private fun buildGenderItems(
        voiceGenders: FilterOption.VoiceGenders,
        expanded: Boolean
    ): List<ListItem> = buildList {
        // Unlike duration and categories, this section takes no loading flag and always lists its
        // real options when expanded.
        add(element = buildDivider())
        add(
            buildHeaderItem(
                id = "FILTER_VOICE_GENDERS_HEADER",
                startText = Clause.TextLocalisedClause(resId = ResourceIdsFour.filterVoiceGendersHeader),
                endClause = voiceGenders.options
                    .filter { it.isSelected }
                    .map { Clause.TextLocalisedClause(resId = it.value.genderTitleRes()) }
                    .asClause()
                    .takeIf { !expanded },
                expanded = expanded,
                item = voiceGenders
            )
        )
        if (expanded) addAll(
            elements = voiceGenders.options.map { it.buildGenderItem() }
        )
    }

    /**
     * Exhaustive over the two voice genders; the same resource feeds the header summary and the
     * row label.
     */
    private fun VoiceGender.genderTitleRes(): Int = when (this) {
        VoiceGender.FEMALE -> ResourceIdsFour.voiceGenderFemale
        VoiceGender.MALE -> ResourceIdsFour.voiceGenderMale
    }

    /**
     * The gender enum name is the row id and the enum itself the parcel, with the accent colour
     * applied to both labels only when checked.
     */
    private fun Selectable<VoiceGender>.buildGenderItem(): ListItem = CheckboxItemDelegate.CheckboxItemModel(
        listId = value.name,
        parcel = value,
        checked = isSelected,
        startLabel = Clause.TextLocalisedClause(
            resId = value.genderTitleRes(),
            color = BoxColor.ColorAttr(IconRes.accentColor).takeIf { isSelected },
        ),
        endLabel = Clause.TextClause(
            text = "0",
            color = BoxColor.ColorAttr(IconRes.accentColor).takeIf { isSelected }
        ),
        box = Box(),
    )

    /**
     * CONTENT TYPE
     */
    private fun buildStoryTypeItems(
        contentType: FilterOption.ContentType,
        expanded: Boolean
    ): List<ListItem> = buildList {
        // Same divider, header and expanded-rows pattern as voice genders, with no placeholder
        // branch.
        add(element = buildDivider())
        add(
            buildHeaderItem(
                id = "FILTER_STORY_TYPE_HEADER",
                startText = Clause.TextLocalisedClause(resId = ResourceIdsFour.filterStoryTypeHeader),
                endClause = contentType.options
                    .filter { it.isSelected }
                    .map { Clause.TextLocalisedClause(resId = it.value.type.storyTypeTitleRes()) }
                    .asClause()
                    .takeIf { !expanded },
                expanded = expanded,
                item = contentType
            )
        )
        if (expanded) addAll(
            elements = contentType.options.map { it.buildStoryTypeItem() }
        )
    }

    /**
     * Shared by the header summary and the row label; a new media type must be added here or the
     * when stops compiling.
     */
    private fun FilterOption.ContentType.MediaType.storyTypeTitleRes(): Int = when (this) {
        FilterOption.ContentType.MediaType.AUDIO -> ResourceIdsFour.storyTypeAudio
        FilterOption.ContentType.MediaType.TEXT -> ResourceIdsFour.storyTypeText
        FilterOption.ContentType.MediaType.VIDEO -> ResourceIdsFour.storyTypeVideo
    }

    /**
     * The media type name is the row id, the count of that type is the end label, and colours
     * follow the checked state.
     */
    private fun Selectable<FilterOption.ContentType.CountableContentType>.buildStoryTypeItem(): ListItem {
        return CheckboxItemDelegate.CheckboxItemModel(
            listId = value.type.name,
            parcel = value,
            checked = isSelected,
            startLabel = Clause.TextLocalisedClause(
                resId = value.type.storyTypeTitleRes(),
                color = BoxColor.ColorAttr(IconRes.accentColor).takeIf { isSelected },
            ),
            endLabel = Clause.TextClause(
                text = value.count.toString(),
                color = BoxColor.ColorAttr(IconRes.accentColor).takeIf { isSelected },
            ),
            box = Box(),
        )
    }

    /**
     * CATEGORIES
     */
    private fun buildCategoryItems(
        categories: FilterOption.Categories,
        expanded: Boolean,
        showSkeletons: Boolean
    ): List<ListItem> = buildList {
        // The category summary uses the raw category titles as plain text, not localised
        // resources.
        add(element = buildDivider())
        add(
            element = buildHeaderItem(
                id = "FILTER_CATEGORIES_HEADER",
                startText = Clause.TextLocalisedClause(resId = ResourceIdsFour.filterCategoriesHeader),
                endClause = categories.options
                    .filter { it.isSelected }
                    .map { Clause.TextClause(text = it.value.title) }
                    .asClause()
                    .takeIf { !expanded },
                expanded = expanded,
                item = categories
            )
        )
        if (expanded) addAll(
            elements = if (showSkeletons) IntRange(1, 3).map {
                // These ids continue after the duration skeleton rows, so the two expanded
                // sections never share an id while a refresh is running.
                BoxRowDelegate2.BoxRowModel(ROW_LOADING_ITEM_ID + (it + 3))
            } else {
                // One checkbox row per category, in the order given by the filter model.
                categories.options.map { it.buildCategoryItem() }
            }
        )
    }

    /**
     * The category id is the row id, so rows are tied to the category rather than its position;
     * storiesCount is shown as the end label.
     */
    private fun Selectable<Category>.buildCategoryItem(): ListItem {
        return CheckboxItemDelegate.CheckboxItemModel(
            listId = value.id,
            parcel = value,
            checked = isSelected,
            startLabel = Clause.TextClause(
                text = value.title,
                color = BoxColor.ColorAttr(IconRes.accentColor).takeIf { isSelected },
            ),
            endLabel = Clause.TextClause(
                text = value.storiesCount.toString(),
                color = BoxColor.ColorAttr(IconRes.accentColor).takeIf { isSelected },
            ),
            box = Box(),
        )
    }

    /**
     * TOGGLES
     */
    private fun buildToggleItems(toggles: FilterOption.Toggles): List<ListItem> =
        singletonList(
            buildDivider(
                Box(
                    marginBottom = Dimens.dp(16),
                    position = Box.BoxPosition.OutOfBox(false)
                )
            )
        ) + toggles.options.map { (option, selected) ->
            DetailedRowAdapter.Model(
                listId = option.name,
                parcel = option,
                startLabel = Clause.TextLocalisedClause(
                    resId = when (option) {
                        // Toggles have no header and cannot collapse; each option becomes a row
                        // with a switch set from its selected flag, and the exhaustive when needs
                        // a label for every toggle option.
                        FilterOption.Toggles.ToggleOption.HIDE_LISTENED -> ResourceIdsFour.filterToggleHideListened
                        FilterOption.Toggles.ToggleOption.HIDE_READ -> ResourceIdsFour.filterToggleHideRead
                        FilterOption.Toggles.ToggleOption.PREMIUM_CONTENT_ONLY -> ResourceIdsFour.filterTogglePremiumOnly
                    }
                ),
                endItem = DetailedRowAdapter.Model.RowEndItem.Switch(
                    checked = selected
                ),
                box = Box()
            )
        }

    /**
     * Ids for placeholder items; row ids are the prefix plus a number, 1 to 3 for the initial load
     * and duration, 4 to 6 for categories.
     */
    companion object {

        private const val SUBHEADER_ID: String = "SUBHEADER_LOADING_ITEM"
        private const val ROW_LOADING_ITEM_ID: String = "ROW_LOADING_ITEM"
    }
}
