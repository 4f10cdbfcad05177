/*
 * Turns the content-details domain state into a flat list of UI rows, a title and toolbar actions,
 * for a story or for an author, category or collection. `invoke` is the only entry point: it
 * resolves one download state, builds the toolbar from it, then takes one of two branches. A
 * loaded `StoryDetails` gets a story card, its text, audio and video sections, a similar-stories
 * scroller and a count bar. Any other content goes through `loadContentItems`, which adds a
 * filterable paginated story list below the group card. The class holds only injected mappers and
 * configuration, so every call rebuilds the whole screen from the given state.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.account.ui.screens.marginHorizontal
import content_details.RatingMarker.INSTANCE as StoryRatingKey
import app.banner.ui.ActionAdapter
import app.fenrania.mobile.feature.content_details.ui.RatingBarCompat as RatingBarAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TitleAdapter
import app.banner.ui.TitledBoxAdapter
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.DomainState
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.UiState
import app.fenrania.mobile.feature.player.ui.DownloadState
import app.fenrania.mobile.feature.player.ui.stateOf as toDownloadState
import app.catalog.Author
import app.catalog.Category
import app.catalog.ContentCollection
import app.catalog.ContentItem
import app.catalog.HasImage as HasRating
import content.kind.ContentType
import content.kind.Titled
import designsystem.R
import download.model.DownloadState as DownloaderState
import app.fenrania.mobile.feature.content_details.ui.DownloadItemCompat as DownloadAdapter
import factories.ContentItemMapper
import factories.ContentSectionLoadingMapper
import factories.ContentMetaMapper
import factories.ListItemFactory
import factories.StatusItemMapper
import app.fenrania.mobile.feature.account.ui.screens.account.Attr
import app.fenrania.mobile.feature.account.ui.screens.account.SubHeaderModel
import app.fenrania.mobile.feature.account.ui.screens.account.ActionItemModel
import factories.buildStoriesHeader
import factories.createAlbumItem
import factories.createStoryItem
import factories.createTrackItem
import factories.mapPaginatedData
import factories.prependItem
import factories.status
import factories.storyId
import image.Image
import image.Transform
import java.net.URL
import layout.LayoutMode
import data.LoadState
import app.content2.ContentMeta
import app.player.event.LoadState as PlaybackStatus
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import app.download2.Rating
import adapter.ListItem
import resource.R as ThemeR
import sizing.Width
import app.social.SocialType
import spacing.Box
import spacing.BoxColor
import spacing.BoxFactory
import app.story.model.BrowseSection
import app.story.model.FilterOption
import app.story.model.Story
import app.story.model.StoryDetails
import app.story.model.StoryMeta
import app.story.model.StoryTracks
import app.text.Clause
import app.text.ClickData
import app.text.TextStyle
import track.TrackText
import app.ui.ext.dp

/**
 * Renderer for Content Details feature.
 * Pure UI formatting - converts domain models to ViewState.
 */
class ContentDetailsRenderer(
    private val errorMapper: StatusItemMapper,
    private val contentSectionMapper: ContentItemMapper,
    private val contentMapper: ListItemFactory,
    private val menuBuilder: ContentMetaMapper,
    private val boxFactory: BoxFactory,
    private val configuration: ContentDetailsDestination.Configuration,
    private val contentSectionLoadingMapper: ContentSectionLoadingMapper,
) : ContentDetailsContract.ContentDetailsStore {

    /**
     * Both branches read the same `state.contentDetails.value`, so a story is rendered only when
     * its details have loaded as `StoryDetails`. Anything else, including null while loading,
     * falls to the group branch, where `loadContentItems` shows the loading or error row.
     */
    override fun invoke(state: DomainState): UiState {
        // The title stays null until details have loaded, so the toolbar title is empty during
        // loading and on error.
        val contentGroup = state.contentDetails.value?.title?.let { Clause.TextClause(it) }

        val layout = state.storiesLayout
        // Computed once and reused by the toolbar download button. `trackIds` holds the primary
        // audio ids of the related stories and is only used when the details are a
        // `ContentCollection`. For example, stories with audio ids a, b and one story without
        // audio give {a, b}.
        val downloadState: DownloadState =
            resolvePlayerUiState(
                focusedDetails = state.contentDetails.value,
                downloadState = state.downloadState,
                trackIds = state.relatedStories.items
                    .mapNotNull { it.trackPrimaryAudio }
                    .map { it.id }
                    .toSet(),
            )

        val actions = buildToolbarActions(state.contentDetails.value, downloadState)

        val internalState = state.contentDetails.value

        // Section order is fixed: header card and text previews, then track sections, then similar
        // stories, then the count bar.
        val items = if (internalState is StoryDetails) {
            val headerItems = buildStoryHeaderItems(
                story = internalState.story,
                tracks = internalState.relatedTracks.value,
                playState = state.playState,
            )

            val meta = internalState.story.storyMeta
            // While `relatedTracks` has no value, a single loading section with a fixed id
            // replaces all track sections. The download state is looked up by the story's
            // effective primary audio id. It is null when the story has no such audio or the map
            // has no entry for it.
            val storyItems =
                internalState.relatedTracks.value?.let { tracks ->
                    buildStoryContentItems(
                        story = internalState.story,
                        tracks = tracks,
                        metaStory = meta,
                        currentState = state.playState,
                        downloadState = internalState.story.effectiveTrackPrimaryAudio?.id
                            ?.let { state.downloadState[it] }
                            ?.toDownloadState(),
                    )
                } ?: contentSectionLoadingMapper.loadingSection(
                    id = "LIST_ID_STORY_DETAILS_LOADING",
                    layout = LayoutMode.ListMode,
                )

            // Download states are converted once here into UI states keyed by the same track id,
            // so `buildSimilarStoriesItems` can look them up directly.
            val similarStoriesItems = buildSimilarStoriesItems(
                rands = internalState.relatedStories,
                playState = state.playState,
                map = state.downloadState.mapValues { (_, value) -> value.toDownloadState() },
            )
            // The count bar gets `storiesCount` from the details, or 0 when they are absent.
            listOf(
                headerItems,
                storyItems,
                similarStoriesItems,
                buildRatingBarItems(state.contentDetails.value?.storiesCount ?: 0),
            ).flatten()
        } else {
            // True as soon as the play state reports a match for any related story id. It drives
            // only the play/wave icon on the group card, not the story rows.
            val anyMatch = state.relatedStories.items.any {
                state.playState?.matchIfExist(it.id) == true
            }

            // The lambda runs only on the success path of `loadContentItems`. The header menu and
            // paginated stories therefore appear only after the group details load, and are
            // appended after the group's own rows.
            loadContentItems(state.contentDetails, anyMatch) {
                val list = mutableListOf<ListItem>()
                // False when there is no filter at all, so favourites mode is on only when the
                // filter explicitly contains `FAVORITE`.
                val favoriteFilterEnabled = state.filter
                    ?.types
                    ?.contains(FilterOption.FAVORITE) == true
                val byDefault = state.storiesLayout
                val filter = state.filter
                // With no filter, user filters count as available. Otherwise they are available
                // only when the filter has none set for the browse section of the configured
                // content type. `STORY` maps to a null section here.
                val userFilter = if (filter != null) {
                    val type = when (configuration.contentType) {
                        ContentType.AUTHOR -> BrowseSection.AUTHORS
                        ContentType.COLLECTION -> BrowseSection.COLLECTIONS
                        ContentType.CATEGORY -> BrowseSection.CATEGORIES
                        ContentType.STORY -> null
                    }
                    !filter.hasFilterFor(type)
                } else {
                    true
                }
                val menu = menuBuilder.newBuilder().withFavorites(favoriteFilterEnabled)
                list.add(
                    contentSectionMapper.buildStoriesHeader(
                        box = Box(paddingTop = 24.dp()),
                        menu = (
                            if (configuration.contentType != ContentType.STORY) {
                                // Filters are offered only when favourites mode is off and
                                // `userFilter` is true. For example, favourites on gives
                                // `withFilters(false)` whatever the user filter says. For `STORY`,
                                // `withFilters` is never called.
                                menu.withFilters(!favoriteFilterEnabled && userFilter)
                            } else {
                                menu
                            }
                            ).setStoriesLayout(byDefault).build(),
                    ),
                )
                // An empty page state shows a loading section in the current layout. Errors become
                // a single non-refresh error row. Loaded stories are mapped with the same
                // favourites flag that the header menu uses.
                list.addAll(
                    contentSectionMapper.mapPaginatedData(
                        paginatedState = state.relatedStories,
                        emptyProvider = {
                            contentSectionLoadingMapper.loadingSection(
                                id = "LIST_ID_DETAILS_STORIES_LOADING",
                                layout = state.storiesLayout,
                            )
                        },
                        errorHandler = { buildErrorItem(it) },
                    ) { stories ->
                        buildStoryListItems(
                            stories = stories,
                            layout = state.storiesLayout,
                            isFavoritesFilter = favoriteFilterEnabled,
                            currentState = state.playState,
                            downloadStates = state.downloadState.mapValues { entry -> entry.value.toDownloadState() },
                            metaStory = state.meta,
                        )
                    },
                )
                list
            }
        }

        // `storiesLayout` is passed through unchanged so the UI keeps the layout in which the rows
        // were built.
        return UiState(
            title = contentGroup,
            items = items,
            storiesLayout = layout,
            menuItems = actions,
        )
    }

    /**
     * The integer goes into `trailing` beside the `author_stories_count` label. The caller passes
     * `storiesCount`, so the parameter name does not describe the value it receives.
     */
    private fun buildRatingBarItems(rating: Int): List<ListItem> {
        return singleItemList(
            RatingBarAdapter.RatingModel(
                id = "LIST_ID_RATING_BAR",
                score = Clause.ResClause(R.string.author_stories_count),
                box = Box(paddingTop = 40.dp(), paddingBottom = 48.dp()),
                trailing = rating,
            ),
        )
    }

    /**
     * The first box always shows the rating summary and is keyed by `StoryRatingKey`. After it
     * come at most three category boxes keyed by category id. For example, five categories yield
     * four boxes, and no categories yield one.
     */
    private fun buildStoryRatingItems(
        rating: Rating?,
        relatedStories: List<Category>,
    ): List<ListItem> {
        val ratingTitle = combineWithDefaults(
            listOf(
                Clause.IconClause(R.drawable.ic_rating, BoxColor.Attr(ThemeR.attr.surfaceInverse), 10.dp(), 9.dp()),
                if ((rating?.average ?: 0.0) > 0.0) {
                    Clause.TextClause(rating?.average.toString())
                } else {
                    Clause.ResClause(R.string.rating_empty)
                },
                Clause.IconClause(R.drawable.ic_like_outline, BoxColor.Attr(ThemeR.attr.colorPrimary)),
            ),
        )
        val ratingItems = listOfNotNull(
            TitledBoxAdapter.TitledBoxModel(
                "LIST_ID_STORY_RATING_ACTION",
                StoryRatingKey,
                ratingTitle,
                false,
                Box(position = Box.Position.OutOfBox(false)),
            ),
        )
        return ratingItems + relatedStories.take(3).map { category ->
            TitledBoxAdapter.TitledBoxModel(
                category.id,
                category,
                Clause.TextClause(category.title),
                false,
                Box(position = Box.Position.OutOfBox(false)),
            )
        }
    }

    /**
     * Builds the top card of a story. It is the only card whose play button depends on both the
     * current play state and the listened flag.
     */
    private fun buildStoryDetailsItem(
        story: Story,
        playState: PlayState?,
    ): ListItem {
        return ContentCardAdapter.ContentCardModel(
            id = story.id,
            title = Clause.TextClause(story.title),
            subtitle = combine(
                story.effectiveTrackPrimaryAudio?.authors.orEmpty().map {
                    Clause.TextClause(
                        it.title,
                        TextStyle.Click(ClickData("CLICK_ID_STORY_DETAILS_AUTHOR", it)),
                    )
                },
                Clause.TextClause(", "),
            ),
            centralContent = Clause.CompositeClause(
                styledClause = listOfNotNull(
                    combine(
                        listOfNotNull(
                            Clause.IconClause(R.drawable.ic_headphones, BoxColor.Attr(ThemeR.attr.surfaceInverse))
                                .takeIf { story.effectiveTrackPrimaryAudio?.duration != null },
                            story.effectiveTrackPrimaryAudio?.duration?.let { Clause.DurationClause(it) },
                            Clause.TextClause(" ")
                                .takeIf { story.effectiveTrackPrimaryAudio?.duration != null },
                            Clause.IconClause(R.drawable.ic_eye_outline, BoxColor.Attr(ThemeR.attr.surfaceInverse)),
                            Clause.ViewsCountClause(story.viewsCount),
                        ),
                        Clause.TextClause(" "),
                    ),
                    contentMapper.buildPlayIcon(true).takeIf { story.isPlayable },
                ),
                spaceBetweenParts = Clause.TextClause("  "),
            ),
            icon = Image.Url(story.image),
            buttonPlay = Image.Resource(
                id = if (playState?.storyId == story.id) {
                    if (playState.status == PlaybackStatus.PLAYING) {
                        R.drawable.ic_wave
                    } else {
                        R.drawable.ic_play_outline
                    }
                } else {
                    if (story.effectiveTrackPrimaryAudio?.isListened == true) {
                        R.drawable.ic_swap
                    } else {
                        R.drawable.ic_play_outline
                    }
                },
                tintColor = BoxColor.Attr(ThemeR.attr.surfaceInverse),
            ),
            items = buildStoryRatingItems(story.rating, story.categories),
        )
    }

    /**
     * Uses the same click id as the author names in the card subtitle, with the author as payload
     * in both places. Handlers therefore cannot tell which of the two rows was tapped.
     */
    private fun TrackText.buildAuthorsItem(): ListItem = TitledAdapter.TitledModel(
        id = "CLICK_ID_STORY_DETAILS_AUTHOR",
        title = combineWithDefaults(
            listOf(
                Clause.ResClause(R.string.author_label, BoxColor.Attr(ThemeR.attr.textAdditional)),
                combineWithDefaults(
                    authors.map {
                        Clause.TextClause(
                            it.title,
                            TextStyle.Click(ClickData("CLICK_ID_STORY_DETAILS_AUTHOR", it)),
                            BoxColor.Attr(ThemeR.attr.surfaceInverse),
                        )
                    },
                ),
            ),
        ),
        box = Box(paddingBottom = 8.dp()).marginHorizontal(16.dp()),
        textSize = 19f,
    )

    private fun TrackText.buildPreviewItem(): ListItem = TitledAdapter.TitledModel(
        id = "LIST_ID_STORY_PREVIEW",
        title = Clause.TextClause(textPreview, colorRes = BoxColor.Attr(ThemeR.attr.textAdditional)),
        box = Box().marginHorizontal(16.dp()),
        textSize = 19f,
    )

    /**
     * The click payload is the `TrackText` itself, so the handler receives the whole text track
     * rather than an id.
     */
    private fun TrackText.buildPreviewMoreItem(): ListItem = TitledAdapter.TitledModel(
        id = "LIST_ID_STORY_PREVIEW_MORE",
        title = Clause.CompositeClause(
            styledClause = listOf(
                Clause.ResClause(
                    R.string.description_show_more,
                    BoxColor.Attr(ThemeR.attr.surfaceInverse),
                    TextStyle.Click(ClickData("LIST_ID_STORY_PREVIEW_MORE", this)),
                ),
                Clause.IconClause(R.drawable.ic_triangle, BoxColor.Attr(ThemeR.attr.surfaceInverse)),
            ),
            spaceBetweenParts = Clause.TextClause(" "),
        ),
        box = Box(paddingTop = 8.dp(), paddingBottom = 24.dp()).marginHorizontal(16.dp()),
        textSize = 19f,
    )

    /**
     * Only authors get a socials row. Categories and collections below get just the card and the
     * description.
     */
    private fun buildAuthorItems(
        author: Author,
        isPlaying: Boolean,
    ): List<ListItem> {
        return listOf(
            buildContentItem(content = author, isItemPlayed = isPlaying),
            buildDescriptionItem(description = author.description),
            buildSocialItems(author = author),
        )
    }

    private fun buildCategoryItems(
        category: Category,
        isPlaying: Boolean,
    ): List<ListItem> {
        return listOf(
            buildContentItem(category, isPlaying),
            buildDescriptionItem(category.description),
        )
    }

    private fun buildCollectionItems(
        collection: ContentCollection,
        isPlaying: Boolean,
    ): List<ListItem> {
        return listOf(
            buildContentItem(collection, isPlaying),
            buildDescriptionItem(collection.description),
        )
    }

    /**
     * Loading shows one placeholder row and an error shows one error row; in neither case is
     * `storiesProvider` called. On success, content types other than Author, Category and
     * ContentCollection contribute no rows of their own, but still get the stories list.
     */
    private fun loadContentItems(
        contentState: LoadState<Titled>,
        isPlaying: Boolean,
        storiesProvider: () -> List<ListItem>,
    ): List<ListItem> {
        return fold(
            contentState,
            { buildLoadingItems() },
            { content, _ ->
                when (content) {
                    is Author -> buildAuthorItems(content, isPlaying)
                    is Category -> buildCategoryItems(content, isPlaying)
                    is ContentCollection -> buildCollectionItems(content, isPlaying)
                    else -> emptyList()
                } + storiesProvider()
            },
            { error -> singleItemList(errorMapper.errorItem(error)) },
        )
    }

    /**
     * Always passes `BACK_TO_FEED` as the exit and `Source.LIST` as the source, so every story row
     * in this list is built for the same navigation context.
     */
    private fun buildStoryListItems(
        stories: List<Story>,
        layout: LayoutMode,
        isFavoritesFilter: Boolean,
        currentState: PlayState?,
        downloadStates: Map<String, DownloadState>,
        metaStory: LoadState<ContentMeta>?,
    ): List<ListItem> {
        return contentSectionMapper.mapStories(
            stories,
            layout,
            isFavoritesFilter,
            ContentDetailsContract.ContentDetailsExit.BACK_TO_FEED,
            currentState,
            downloadStates,
            StatusItemMapper.Source.LIST,
            metaStory,
        )
    }

    /**
     * `isRefreshError = false` marks a failure of the paginated stories as a list error, unlike
     * the bare `errorItem(error)` used when the details themselves fail.
     */
    private fun buildErrorItem(error: Throwable): List<ListItem> {
        return singleItemList(
            errorMapper.errorItem(error, isRefreshError = false),
        )
    }

    /**
     * Only the first text track feeds the author, preview and "show more" rows. Without tracks, or
     * with an empty text list, the header is just the story card.
     */
    private fun buildStoryHeaderItems(
        story: Story,
        tracks: StoryTracks?,
        playState: PlayState?,
    ): List<ListItem> {
        val textTrack = tracks?.text?.firstOrNull()
        return listOf(
            buildStoryDetailsItem(story, playState),
            textTrack?.buildAuthorsItem(),
            textTrack?.buildPreviewItem(),
            textTrack?.buildPreviewMoreItem(),
        ).filterNotNull()
    }

    /**
     * Loading and error both yield an empty scroller list. The scroller is then dropped entirely
     * unless the loaded list is non-empty, so `prependItem` receives an empty list in those cases.
     * Each card is sized by its index within the list size, and stories without primary audio, or
     * with no map entry, count as `NotDownloaded`.
     */
    private fun buildSimilarStoriesItems(
        rands: LoadState<List<Story>?>,
        playState: PlayState?,
        map: Map<String, DownloadState>,
    ): List<ListItem> {
        val scroller = listOf(
            ScrollerAdapter.ScrollerModel(
                "LIST_ID_SIMILAR_STORIES_SCROLLER",
                fold(
                    rands,
                    { emptyList() },
                    { stories, _ ->
                        stories.mapIndexed { index, story ->
                            contentMapper.createStoryItem(
                                id = story.id,
                                item = story,
                                box = boxFactory.createRowBox(index, stories.size, Box.Position.Single()),
                                isPlaying = playState?.storyId == story.id,
                                downloadState = story.trackPrimaryAudio?.let { map[it.id] }
                                    ?: DownloadState.NotDownloaded,
                                width = Width.WIDTH_167,
                            )
                        }
                    },
                    { emptyList() },
                ),
            ),
        ).takeIf { !rands.value.isNullOrEmpty() }
        return contentSectionMapper.prependItem(
            items = scroller ?: emptyList(),
            header = SubHeaderDelegate.SubHeaderModel(
                id = "LIST_ID_SIMILAR_STORIES_HEADER",
                title = Clause.ResClause(R.string.similar_stories),
            ),
        )
    }

    /**
     * Builds three sections, text, audio and video, each with its own header, sharing one box for
     * text and audio rows. The single `downloadState` for the story's primary audio is applied to
     * every text and audio row.
     */
    private fun buildStoryContentItems(
        story: Story,
        tracks: StoryTracks,
        metaStory: StoryMeta?,
        currentState: PlayState?,
        downloadState: DownloadState?,
    ): List<ListItem> {
        // For example, this gives rows a 16 dp start margin, no end margin, 8 dp vertical padding
        // and 4 dp horizontal padding.
        val box = Box(position = Box.Position.Single())
            .withMargins(
                start = 16.dp(),
                end = 0,
            ).setPaddingVertical(
                8.dp(),
            ).paddingHorizontal(
                4.dp(),
            )
        return listOf(
            contentSectionMapper.prependItem(
                items = applyBoxToList(
                    tracks.text.map { txt -> contentMapper.createTrackRowItem(story, txt, downloadState) },
                    box,
                    BoxStyle(),
                ),
                header = SubHeaderDelegate.SubHeaderModel(
                    id = "LIST_ID_STORIES_TEXT",
                    title = Clause.ResClause(R.string.textversion),
                ),
            ),
            contentSectionMapper.prependItem(
                items = applyBoxToList(
                    tracks.audio.map {
                        // A row shows as playing only when the play state's track id matches this
                        // audio and the status is PLAYING. A paused match counts as not playing.
                        contentMapper.createTrackItem(
                            item = story,
                            audio = it,
                            isItemPlay = currentState?.trackId == it.id && currentState.status == PlaybackStatus.PLAYING,
                            downloadState = downloadState,
                        )
                    },
                    box,
                    BoxStyle(),
                ),
                header = SubHeaderDelegate.SubHeaderModel(
                    id = "LIST_ID_STORIES_AUDIO",
                    title = Clause.ResClause(R.string.audioversion),
                ),
            ),
            contentSectionMapper.prependItem(
                items = (
                    metaStory?.detailsPromo?.map {
                        // Promo cards from the story meta come before the video tracks in the
                        // video section. Both use the shared box with padding reset to 0.
                        contentMapper.createSearchCard(
                            item = it,
                            applyBox = box.withPadding(0),
                        )
                    } ?: emptyList()
                    ) + tracks.video.map { track ->
                    contentMapper.createAlbumItem(
                        track = track,
                        applyBox = box.withPadding(0),
                    )
                },
                header = SubHeaderDelegate.SubHeaderModel(
                    id = "LIST_ID_STORIES_VIDEO",
                    title = Clause.ResClause(R.string.videoversion),
                ),
            ),
        ).flatten()
    }

    /**
     * Each social becomes a titled box keyed by its URL. Two socials with the same URL therefore
     * share an id within the FLEX scroller.
     */
    private fun buildSocialItems(author: Author): ListItem {
        val arrangement = ScrollerAdapter.ScrollerModel.Arrangement.FLEX
        val box = Box(paddingTop = 8.dp()).marginHorizontal(16.dp())
        val socialItems = author.socials.map { social ->
            val itemBox = Box(position = Box.Position.OutOfBox(false))
            val icon = when (social.type) {
                SocialType.YOUTUBE -> R.drawable.ic_youtube
                SocialType.VK -> R.drawable.ic_vk
                SocialType.INSTAGRAM -> R.drawable.ic_instagram
                SocialType.FACEBOOK -> R.drawable.ic_facebook
                SocialType.TIKTOK -> R.drawable.ic_tiktok
                SocialType.TELEGRAM -> R.drawable.ic_telegram
                SocialType.OTHER -> R.drawable.ic_link
            }
            // YouTube icon keeps its own colors
            val iconColor = when (social.type) {
                SocialType.YOUTUBE -> null
                else -> BoxColor.Attr(ThemeR.attr.surfaceInverse)
            }
            val label: Clause = when (social.type) {
                SocialType.YOUTUBE -> Clause.TextClause("YouTube")
                SocialType.VK -> Clause.TextClause("VK")
                SocialType.INSTAGRAM -> Clause.TextClause("Instagram")
                SocialType.FACEBOOK -> Clause.TextClause("FaceBook")
                SocialType.TIKTOK -> Clause.TextClause("TikTok")
                SocialType.TELEGRAM -> Clause.TextClause("Telegram")
                SocialType.OTHER -> runCatching { URL(social.url).host }.fold(
                    onSuccess = { host -> Clause.TextClause(host) },
                    onFailure = { Clause.ResClause(R.string.social_other) },
                )
            }
            TitledBoxAdapter.TitledBoxModel(
                social.url,
                social,
                combine(
                    listOf(
                        Clause.IconClause(icon, iconColor, 14.dp(), 14.dp()),
                        label,
                    ),
                    Clause.TextClause("  "),
                ),
                false,
                itemBox,
            )
        }
        return ScrollerAdapter.ScrollerModel("LIST_ID_SOCIALS", socialItems, arrangement, box)
    }

    /**
     * Returns the state the toolbar download button shows. Stories use their own primary audio,
     * collections aggregate over their related stories, and everything else is `NotDownloaded`.
     */
    private fun resolvePlayerUiState(
        focusedDetails: Titled?,
        downloadState: Map<String, DownloaderState>,
        trackIds: Set<String>,
    ): DownloadState {
        return when (focusedDetails) {
            is StoryDetails -> {
                // A story without effective primary audio, or one absent from the map, resolves to
                // `NotDownloaded`.
                downloadState[focusedDetails.story.effectiveTrackPrimaryAudio?.id]?.toDownloadState()
                    ?: DownloadState.NotDownloaded
            }
            is ContentCollection -> {
                // Known states of the collection's tracks are combined with one `Idle` for each
                // track that is missing from the map. For example, trackIds {a, b, c} and a map
                // holding a and d give [state(a), Idle, Idle]. The d entry is ignored.
                aggregateState(
                    downloadState.filterKeys(trackIds::contains).values +
                        (trackIds - downloadState.keys).map { DownloaderState.Idle },
                )
            }
            else -> {
                DownloadState.NotDownloaded
            }
        }
    }

    /**
     * The subtitle passes `storiesCount` both as the plural quantity and as the format argument.
     * The central content exists only for `HasRating` content; it holds the rating if present and
     * a play icon if playable. Other content gets none.
     */
    private fun buildContentItem(
        content: ContentItem,
        isItemPlayed: Boolean,
    ): ListItem = ContentCardAdapter.ContentCardModel(
        id = content.id,
        title = Clause.TextClause(content.title),
        subtitle = combineWithDefaults(
            listOf(
                Clause.TextLocalisedPluralClause(R.plurals.stories_count, content.storiesCount, listOf(content.storiesCount)),
                Clause.TextClause(" \u2022 "),
                Clause.IconClause(R.drawable.ic_eye_outline, BoxColor.Attr(ThemeR.attr.surfaceInverse)),
                Clause.ViewsCountClause(content.viewsCount),
            ),
        ),
        centralContent = when (content) {
            is HasRating -> combine(
                listOfNotNull(
                    content.rating?.let { buildRatingItem(it) },
                    contentMapper.buildPlayIcon(true).takeIf { content.isPlayable },
                ),
                Clause.TextClause("  "),
            )
            else -> null
        },
        icon = Image.Url(content.image),
        buttonPlay = Image.Resource(
            id = if (isItemPlayed) {
                // Unlike the story card, this uses only the boolean flag, so the group card never
                // shows the listened (swap) icon.
                R.drawable.ic_wave
            } else {
                R.drawable.ic_play_outline
            },
            tintColor = BoxColor.Attr(ThemeR.attr.surfaceInverse),
        ),
        iconSize = 90,
    )

    /**
     * Both the number and the empty text carry the same click id, also used as payload, so the
     * rating reacts to taps even with no votes.
     */
    private fun buildRatingItem(
        rating: Rating,
    ) = combineWithDefaults(
        listOf(
            Clause.IconClause(
                drawableRes = R.drawable.ic_star,
                colorRes = BoxColor.Attr(ThemeR.attr.surfaceInverse),
                iconWidth = 14.dp(),
                iconHeight = 13.dp(),
            ),
            if (rating.average > 0.0) {
                Clause.TextClause(
                    rating.average.toString(),
                    TextStyle.Click(ClickData("LIST_ID_CONTENT_GROUP_RATING_ACTION", "LIST_ID_CONTENT_GROUP_RATING_ACTION")),
                )
            } else {
                Clause.ResClause(
                    stringRes = R.string.rating_empty,
                    style = TextStyle.Click(ClickData("LIST_ID_CONTENT_GROUP_RATING_ACTION", "LIST_ID_CONTENT_GROUP_RATING_ACTION")),
                )
            },
            Clause.IconClause(
                drawableRes = R.drawable.ic_triangle,
                colorRes = BoxColor.Attr(ThemeR.attr.surfaceInverse),
            ),
        ),
    )

    /**
     * Every description row gets the same fixed id, so each screen state can hold at most one
     * distinct description row.
     */
    private fun buildDescriptionItem(description: String): ListItem {
        return TitledAdapter.TitledModel(
            id = "LIST_ID_DESCRIPTION",
            title = Clause.TextClause(description, colorRes = BoxColor.Attr(ThemeR.attr.textAdditional)),
            box = Box(paddingTop = 16.dp()).marginHorizontal(16.dp()),
            textSize = 19f,
        )
    }

    /**
     * While details load, the whole list is this single title row; stories are not built until
     * success.
     */
    private fun buildLoadingItems(): List<ListItem> = singleItemList(
        TitleAdapter.TitleModel("LIST_ID_CONTENT_DETAILS_LOADING"),
    )

    /**
     * The result has three items for collections and stories, because the download button is added
     * only for those types. Other types get two: like and more. The like icon switches to the
     * filled favourite drawable only when the details are loaded and marked favourite, so it shows
     * as not liked while loading.
     */
    private fun buildToolbarActions(
        rands: Titled?,
        state: DownloadState,
    ): List<ListItem> {
        return listOfNotNull(
            DownloadAdapter.DownloadItem(
                id = "LIST_ID_TOOLBAR_ACTION_DOWNLOAD",
                resolvedState = state,
                box = Box(paddingEnd = 16.dp(), position = Box.Position.OutOfBox(false, false)),
            ).takeIf {
                configuration.contentType == ContentType.COLLECTION || configuration.contentType == ContentType.STORY
            },
            ActionAdapter.ActionItemModel(
                id = "LIST_ID_TOOLBAR_ACTION_LIKE",
                action = ActionAdapter.ActionItemModel.Action.IconAction(
                    icon = Image.Resource(
                        id = if (rands?.isFavorite == true) R.drawable.ic_favorite else R.drawable.ic_like,
                        tintColor = BoxColor.Attr(ThemeR.attr.surfaceInverse),
                        transformation = Transform.ScaleTransform.OvershootScale(),
                    ),
                ),
            ),
            ActionAdapter.ActionItemModel(
                id = "LIST_ID_TOOLBAR_ACTION_MORE",
                action = ActionAdapter.ActionItemModel.Action.IconAction(
                    icon = Image.Resource(
                        id = R.drawable.ic_more,
                        tintColor = BoxColor.Attr(ThemeR.attr.surfaceInverse),
                    ),
                ),
            ),
        )
    }

    companion object
}
