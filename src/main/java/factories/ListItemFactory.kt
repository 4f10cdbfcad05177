/*
 * Builds the row and card models shown in the app's lists from audio items, tracks, stories,
 * collections, catalog items and search results. Each public create method reads one domain object
 * and picks a cover image, a play, pause or replay icon, a size and text clauses, and returns a
 * SizedAdapter.Item typed as BoxItem or ListItem. Private helpers build the shared pieces: the
 * preview label, the compact story meta line, the story playback subtitle, the download or rating
 * badge and the download status text. buildPlaybackInfo calls buildStateIcon, and the story and
 * track builders call buildBadge. The class has no fields, so calls can come in any order and each
 * result depends only on its arguments and resources.
 */
package factories

import access.AccessLevel
import app.banner.ui.SizedAdapter
import app.fenrania.mobile.feature.player.ui.DownloadState
import app.audio.AudioItem
import app.catalog.Author
import app.catalog.ContentCollection
import app.catalog.ContentItem
import app.ui.ext.combine
import app.ui.ext.dp
import image.Image
import image.Transform
import sizing.Height
import sizing.Width
import adapter.ListItem
import app.player.event.LoadState as PlaybackStatus
import itemsource.PlayStateObservable.AudioItemPlayState
import resources.R
import app.content2.ContentItem as SearchResult
import spacing.Box
import spacing.BoxColor
import spacing.BoxItem
import app.story.model.Story
import app.text.Clause
import app.ui.R.attr as IconRes
import track.TrackAudio
import track.TrackText
import track.TrackVideo

/**
 * Has no fields, and its companion declares no members, so an instance carries nothing from one
 * call to the next.
 */
class ListItemFactory {

    /**
     * Puts the preview icon before the localised preview string, tinted with the actionIcon
     * attribute, with one space between them. Passing true swaps in the alternative icon;
     * createCollectionItem does this, while createPlayableItem and buildPlaybackInfo use the
     * default icon.
     */
    fun buildPreviewLabel(alternative: Boolean = false): Clause {
        val separator = Clause.TextClause(" ")
        return Clause.CompositeClause(
            listOf(
                Clause.IconClause(if (alternative) R.drawable.ic_preview_alt else R.drawable.ic_preview),
                Clause.LocalisedClause(R.string.label_preview, BoxColor.ColorAttr(IconRes.actionIcon))
            ),
            separator
        )
    }

    // First author, "etc." when there are more, then the duration of the primary audio track
    private fun buildStoryMeta(story: Story): Clause {
        // With no primary audio track, authors is empty and duration is null, so the author text,
        // "etc.", bullet and duration icon all drop out and only the single space clause stays in
        // the list.
        val track = story.effectiveTrackPrimaryAudio
        val authors = track?.authors ?: emptySet()
        // take(1) keeps at most the first author in the set's iteration order, so combine gets one
        // clause at most. Example: three authors give that first name, then "etc.", the bullet,
        // the duration icon, a space and the duration.
        val shownAuthors = authors.take(1)
        val hasMultiple = authors.size > 1
        val duration = story.effectiveTrackPrimaryAudio?.duration
        // listOfNotNull removes every part whose takeIf condition failed, so the clause list
        // changes length with the data; the null argument gives this composite no separator.
        return Clause.CompositeClause(
            listOfNotNull(
                shownAuthors.map { Clause.TextClause(it.title) }.combine(Clause.TextClause(",")),
                Clause.LocalisedClause(R.string.misc_etc).takeIf { hasMultiple },
                Clause.TextClause("  •  ").takeIf { duration != null },
                Clause.IconClause(R.drawable.ic_duration, BoxColor.ColorAttr(IconRes.metaIcon))
                    .takeIf { duration != null },
                Clause.TextClause(" "),
                duration?.let { Clause.DurationClause(it) }
            ),
            null
        )
    }

    /**
     * Subtitle for createStoryItem: a state part (preview label, rating or download status), then
     * the primary track's duration, joined by two spaces.
     */
    private fun buildPlaybackInfo(
        story: Story,
        downloadState: DownloadState,
    ): Clause {
        // Preview label or rating while not downloaded, download status otherwise
        val state = if (downloadState is DownloadState.NotDownloaded) {
            // Preview outranks rating: a preview story never shows its rating here, even when it
            // has one.
            if (story.isPreview) {
                buildPreviewLabel()
            } else {
                // A missing rating, or one whose value is not above 0.0, leaves state null, and
                // the listOfNotNull below drops it.
                story.rating
                    ?.takeIf { it.value > 0.0 }
                    ?.let {
                        // The value is shown through toString, so 4.5 appears as "4.5" and 4.0 as
                        // "4.0".
                        listOf(
                            Clause.IconClause(R.drawable.ic_rating, BoxColor.ColorAttr(IconRes.metaIcon)),
                            Clause.TextClause(it.value.toString())
                        ).combine()
                    }
            }
        } else {
            // Both Downloading and Downloaded reach this branch; the 11 dp download icon sits
            // before the status text from buildStateIcon.
            listOf(
                Clause.IconClause(
                    R.drawable.ic_download_state,
                    BoxColor.ColorAttr(IconRes.metaIcon),
                    11.dp,
                    11.dp
                ),
                buildStateIcon(downloadState)
            ).combine()
        }

        val track = story.effectiveTrackPrimaryAudio

        // Duration exists only when the story has a primary audio track; without one the subtitle
        // carries just the state part.
        val duration = track?.let {
            listOf(
                Clause.IconClause(R.drawable.ic_duration, BoxColor.ColorAttr(IconRes.metaIcon)),
                Clause.DurationClause(it.duration)
            ).combine()
        }

        // Example: not downloaded, not a preview, rating 4.5 and a track give rating icon and
        // "4.5", two spaces, then the duration icon and duration. With no positive rating and no
        // track, combine receives an empty list.
        return listOfNotNull(
            state,
            duration
        ).combine(Clause.TextClause("  "))
    }

    /**
     * Returns null only when the story is not downloaded, not a preview and has no rating above
     * 0.0; createTrackItem and createTrackRowItem pass their story here, so a track's badge
     * follows its story's preview flag and rating.
     */
    private fun buildBadge(
        story: Story,
        downloadState: DownloadState,
    ): SizedAdapter.Accessory? {
        // Downloading shows a progress image filled from the state's own progress value;
        // Downloaded shows the downloaded icon on the same badge background.
        return when (downloadState) {
            is DownloadState.Downloading -> SizedAdapter.Accessory.ProgressImage(
                Image.LayeredImage.createSimple(
                    bgColor = BoxColor.ColorAttr(IconRes.badgeBackground),
                    padding = 15f,
                    progress = 0f
                ),
                progress = downloadState.progress
            )

            is DownloadState.Downloaded -> SizedAdapter.Accessory.Image(
                image = Image.LayeredImage.createSimple(
                    R.drawable.ic_downloaded,
                    bgColor = BoxColor.ColorAttr(IconRes.badgeBackground),
                    iconSize = 9f,
                    padding = 15f,
                    progress = 3f,
                )
            )

            else -> {
                // This branch covers NotDownloaded, the remaining case in buildStateIcon's when,
                // and mirrors buildPlaybackInfo: preview first, then a positive rating.
                if (story.isPreview) {
                    SizedAdapter.Accessory.Image(
                        image = Image.LayeredImage.createSimple(
                            R.drawable.ic_preview,
                            bgColor = BoxColor.ColorAttr(IconRes.badgeBackground),
                            iconSize = 9f,
                            padding = 15f,
                            progress = 3f
                        )
                    )
                } else {
                    // Rating as badge label
                    story.rating
                        ?.takeIf { it.value > 0.0 }
                        ?.let {
                            // Here the rating is a text accessory with its own badge icon and
                            // ratingIcon tint, unlike the metaIcon rating in the subtitle.
                            SizedAdapter.Accessory.Text(
                                listOf(
                                    Clause.IconClause(
                                        R.drawable.ic_rating_badge,
                                        BoxColor.ColorAttr(IconRes.ratingIcon)
                                    ),
                                    Clause.TextClause(it.value.toString())
                                ).combine()
                            )
                        }
                }
            }
        }
    }

    /**
     * Maps each download state to localised status text only; the when has no else branch, so a
     * new DownloadState case will not compile here until it gets its own string.
     */
    private fun buildStateIcon(downloadState: DownloadState): Clause {
        return when (downloadState) {
            is DownloadState.NotDownloaded -> Clause.LocalisedClause(R.string.status_not_saved)
            is DownloadState.Downloading -> Clause.LocalisedClause(R.string.status_saving)
            is DownloadState.Downloaded -> Clause.LocalisedClause(R.string.status_saved)
        }
    }

    /**
     * Icon priority is playing, then listened, then not yet played: isPlaying wins even when the
     * item was already listened to.
     */
    fun createAudioItem(
        item: AudioItem,
        box: Box,
        isPlaying: Boolean,
        showPreviewIcon: Boolean
    ): BoxItem {
        val image = Image.UrlImage(item.imageUrl, cornersDp = 10)
        val size = SizedAdapter.Size.SMALL
        val width = Width.STRETCH
        val height = Height.HEIGHT_64
        val icon = Image.ResourceImage(
            if (isPlaying) R.drawable.ic_pause else if (item.isListened) R.drawable.ic_replay else R.drawable.ic_play,
            BoxColor.ColorAttr(IconRes.actionIcon)
        )
        // With showPreviewIcon the preview icon follows the title after one space, with no tint
        // passed, unlike buildPreviewLabel's tinted text.
        val title = if (showPreviewIcon) {
            val separator = Clause.TextClause(" ")
            Clause.CompositeClause(
                listOf(
                    Clause.TextClause(item.title),
                    Clause.IconClause(R.drawable.ic_preview)
                ),
                separator
            )
        } else {
            Clause.TextClause(item.title)
        }
        val subtitle = listOf(
            Clause.IconClause(R.drawable.ic_duration, BoxColor.ColorAttr(IconRes.metaIcon)),
            Clause.DurationClause(item.duration)
        ).combine(Clause.TextClause(" "))
        // The AudioItem itself is the payload, so whoever handles clicks gets the source object
        // back.
        return SizedAdapter.Item(
            id = item.id,
            payload = item,
            title = title,
            subtitle = subtitle,
            image = image,
            icon = icon,
            size = size,
            height = height,
            width = width,
            box = box
        )
    }

    /**
     * Here selected, not a playing flag, decides the pause icon; the track's own isListened flag
     * picks replay over play.
     */
    fun createTrackItem(
        story: Story,
        track: TrackAudio,
        selected: Boolean,
        downloadState: DownloadState?
    ): BoxItem {
        val image = Image.UrlImage(track.imageUrl, cornersDp = 10)
        val size = SizedAdapter.Size.SMALL
        val width = Width.STRETCH
        val height = Height.HEIGHT_64
        val icon = Image.ResourceImage(
            if (selected) R.drawable.ic_pause else if (track.isListened) R.drawable.ic_replay else R.drawable.ic_play,
            BoxColor.ColorAttr(IconRes.actionIcon)
        )
        // The title is the author names joined by ", " rather than a track title; two authors give
        // "A, B", and no authors give empty text.
        val title = Clause.TextClause(track.authors.joinToString(", ", transform = Author::title))
        val subtitle = listOf(
            Clause.IconClause(R.drawable.ic_duration, BoxColor.ColorAttr(IconRes.metaIcon)),
            Clause.DurationClause(track.duration)
        ).combine(Clause.TextClause(" "))
        // A null downloadState means no badge; otherwise the badge follows the story's download
        // state, preview flag and rating.
        val badge = if (downloadState != null) buildBadge(story, downloadState) else null
        // No box is passed, so this item gets SizedAdapter.Item's default box.
        return SizedAdapter.Item(
            id = track.id,
            payload = track,
            title = title,
            badge = badge,
            subtitle = subtitle,
            image = image,
            icon = icon,
            size = size,
            height = height,
            width = width
        )
    }

    /**
     * The image argument becomes the trailing image, while the cover always comes from
     * item.imageUrl; payload is the argument, not the collection, and stays null unless the caller
     * gives one.
     */
    fun createPlayableItem(
        item: ContentCollection,
        height: Height = Height.HEIGHT_146,
        width: Width = Width.WIDTH_167,
        image: Image? = null,
        box: Box = Box(),
        payload: Any? = null,
        state: AudioItemPlayState? = null
    ): ListItem {
        val title = Clause.TextClause(item.title)
        val cover = Image.UrlImage(item.imageUrl)
        // Pause icon only while this collection is the source of the playing story
        val icon = if (
            item.storyIds.contains(state?.storyId) &&
            state?.status == PlaybackStatus.PLAYING &&
            state.queue?.sourceIds?.contains(item.id) == true
        ) {
            // All three checks must hold: the playing story belongs to this collection, playback
            // status is PLAYING, and the queue lists this collection among its sources. A null
            // state fails the status check, which also lets state be read without a null check in
            // the third line.
            Image.ResourceImage(R.drawable.ic_pause, BoxColor.ColorAttr(IconRes.actionIcon))
        } else {
            Image.ResourceImage(R.drawable.ic_play, BoxColor.ColorAttr(IconRes.actionIcon))
        }
        // count serves as both the plural quantity and the format argument, so 12 picks the plural
        // form for 12 and puts 12 in the text; the preview label comes first when item.isPreview.
        val subtitle = listOfNotNull(
            buildPreviewLabel().takeIf { item.isPreview },
            Clause.PluralClause(R.plurals.items_count, item.count, listOf(item.count))
        ).combine(Clause.TextClause("  "))
        return SizedAdapter.Item(
            id = item.id,
            payload = payload,
            title = title,
            subtitle = subtitle,
            overlayText = null,
            trailingImage = image,
            image = cover,
            icon = icon,
            emphasized = true,
            size = SizedAdapter.Size.BIG,
            height = height,
            width = width,
            box = box,
            titleMaxLines = 2
        )
    }

    fun createCollectionItem(
        item: ContentItem,
        box: Box = Box(),
        payload: Any? = null,
        image: Image? = null,
        height: Height = Height.HEIGHT_128,
        width: Width = Width.WIDTH_128,
    ): ListItem {
        val title = Clause.TextClause(item.title)
        val cover = Image.UrlImage(item.imageUrl)
        val premiumImage = Image.ResourceImage(R.drawable.ic_premium)
        // The premium overlay and the free label below apply only when the item is an Author; any
        // other ContentItem gets neither, as the safe cast yields null and the elvis gives false.
        val overlayImage = premiumImage.takeIf { (item as? Author)?.isPremium ?: false }
        val freeLabel = Clause.LocalisedClause(R.string.label_free)
        val overlayText = freeLabel.takeIf { (item as? Author)?.isFree ?: false }
        // Uses the alternative preview icon, unlike createPlayableItem.
        val subtitle = listOfNotNull(
            buildPreviewLabel(true).takeIf { item.isPreview },
            Clause.PluralClause(R.plurals.items_count, item.count, listOf(item.count))
        ).combine(Clause.TextClause("  "))
        return SizedAdapter.Item(
            id = item.id,
            payload = payload,
            title = title,
            subtitle = subtitle,
            overlayImage = overlayImage,
            overlayText = overlayText,
            trailingImage = image,
            image = cover,
            size = SizedAdapter.Size.BIG,
            height = height,
            width = width,
            box = box
        )
    }

    fun createSearchItem(
        item: SearchResult,
        displayVariant: DisplayVariant,
        box: Box
    ): BoxItem {
        // The when is an expression returning BoxItem with one branch and no else, so it compiles
        // only while ContentMetaLink is the only SearchResult case.
        return when (item) {
            is SearchResult.ContentMetaLink -> {
                val image = Image.UrlImage(item.imageUrl, cornersDp = 10)
                // A missing title becomes empty text rather than leaving the title out.
                val title = Clause.TextClause(item.title ?: "")
                // Null and empty subtitles both become null here, whereas createSearchCard keeps
                // an empty string.
                val subtitle = item.subtitle
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { Clause.TextClause(it) }
                val premiumImage = Image.ResourceImage(R.drawable.ic_premium)
                // Premium access gets the premium overlay image, free access the free label, and
                // any other access level neither.
                val overlayImage = premiumImage.takeIf { item.access is AccessLevel.Premium }
                val freeLabel = Clause.LocalisedClause(R.string.label_free)
                val overlayText = freeLabel.takeIf { item.access is AccessLevel.Free }
                // Example of the mapping: StoryList gives SMALL, STRETCH, 64; StoryGrid gives BIG,
                // STRETCH, 128; DefaultContentGroup gives BIG, 128, 128; Collection gives BIG,
                // 167, 146. StoryGrid's spanCount is not read.
                val size = if (displayVariant == DisplayVariant.StoryList) {
                    SizedAdapter.Size.SMALL
                } else {
                    SizedAdapter.Size.BIG
                }
                // The width and height whens have no else branch, so a new DisplayVariant will not
                // compile here until it has a width and a height.
                val width = when (displayVariant) {
                    is DisplayVariant.StoryList, is DisplayVariant.StoryGrid -> Width.STRETCH
                    is DisplayVariant.DefaultContentGroup -> Width.WIDTH_128
                    is DisplayVariant.Collection -> Width.WIDTH_167
                }
                val height = when (displayVariant) {
                    is DisplayVariant.StoryList -> Height.HEIGHT_64
                    is DisplayVariant.StoryGrid, is DisplayVariant.DefaultContentGroup -> Height.HEIGHT_128
                    is DisplayVariant.Collection -> Height.HEIGHT_146
                }
                SizedAdapter.Item(
                    id = item.id,
                    payload = item,
                    title = title,
                    subtitle = subtitle,
                    overlayImage = overlayImage,
                    overlayText = overlayText,
                    image = image,
                    size = size,
                    height = height,
                    width = width,
                    box = box,
                    titleMaxLines = 2
                )
            }
        }
    }

    /**
     * Unlike createSearchItem, the card has fixed BIG size, 190 height and full width, no rounded
     * corners on the image, no title line limit, and keeps empty subtitles.
     */
    fun createSearchCard(
        item: SearchResult,
        box: Box
    ): BoxItem {
        return when (item) {
            is SearchResult.ContentMetaLink -> {
                val image = Image.UrlImage(item.imageUrl)
                val title = Clause.TextClause(item.title ?: "")
                val subtitle = item.subtitle?.let { Clause.TextClause(it) }
                val premiumImage = Image.ResourceImage(R.drawable.ic_premium)
                val overlayImage = premiumImage.takeIf { item.access is AccessLevel.Premium }
                val freeLabel = Clause.LocalisedClause(R.string.label_free)
                val overlayText = freeLabel.takeIf { item.access is AccessLevel.Free }
                SizedAdapter.Item(
                    id = item.id,
                    payload = item,
                    title = title,
                    subtitle = subtitle,
                    overlayImage = overlayImage,
                    overlayText = overlayText,
                    image = image,
                    size = SizedAdapter.Size.BIG,
                    height = Height.HEIGHT_190,
                    width = Width.STRETCH,
                    box = box
                )
            }
        }
    }

    /**
     * The list id comes from the caller rather than from the story, so the same story can appear
     * more than once under different ids.
     */
    fun createStoryItem(
        id: String,
        story: Story,
        box: Box,
        isPlaying: Boolean,
        downloadState: DownloadState,
        width: Width = Width.STRETCH
    ): ListItem {
        val image = Image.UrlImage(story.imageUrl)
        val premiumImage = Image.ResourceImage(R.drawable.ic_premium)
        val overlayImage = premiumImage.takeIf { story.isPremium }
        // The favorite icon toggles between on and off drawables and carries an overshoot scale
        // transform.
        val favoriteImage = Image.ResourceImage(
            if (story.isFavorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off,
            BoxColor.ColorAttr(IconRes.actionIcon),
            Transform.ScaleTransform.OvershootScale()
        )
        // Pause while playing; otherwise replay only when the primary audio track exists and is
        // listened, since a missing track makes the comparison false.
        val playImage = Image.ResourceImage(
            if (isPlaying) {
                R.drawable.ic_pause
            } else if (story.effectiveTrackPrimaryAudio?.isListened == true) {
                R.drawable.ic_replay
            } else {
                R.drawable.ic_play
            },
            BoxColor.ColorAttr(IconRes.actionIcon)
        )
        val playbackInfo = buildPlaybackInfo(
            story = story,
            downloadState = downloadState
        )
        // isFeatured is nullable; only true adds the featured icon after the title, and null
        // counts as not featured.
        val title = if (story.isFeatured == true) {
            listOf(
                Clause.TextClause(story.title),
                Clause.IconClause(R.drawable.ic_featured)
            ).combine(Clause.TextClause(" "))
        } else {
            Clause.TextClause(story.title)
        }
        val badge = buildBadge(story, downloadState)
        // Premium shows as an overlay image here, while createCompactStoryItem shows it through
        // box background highlighting instead.
        return SizedAdapter.Item(
            id = id,
            payload = story,
            title = title,
            badge = badge,
            subtitle = playbackInfo,
            overlayImage = overlayImage,
            trailingImage = favoriteImage,
            image = image,
            icon = playImage,
            emphasized = true,
            size = SizedAdapter.Size.BIG,
            height = Height.HEIGHT_128,
            width = width,
            box = box
        )
    }

    /**
     * The small row form of createStoryItem: rounded cover, optional favorite icon, the author and
     * duration meta line as subtitle, and a fixed 64 height at full width.
     */
    fun createCompactStoryItem(
        id: String,
        story: Story,
        box: Box,
        isPlaying: Boolean,
        downloadState: DownloadState,
        showFavorite: Boolean = true,
    ): ListItem {
        val image = Image.UrlImage(story.imageUrl, cornersDp = 10)
        val favoriteImage = Image.ResourceImage(
            if (story.isFavorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off,
            BoxColor.ColorAttr(IconRes.actionIcon),
            Transform.ScaleTransform.OvershootScale()
        )
        val trailingImage = favoriteImage.takeIf { showFavorite }
        val playImage = Image.ResourceImage(
            if (isPlaying) {
                R.drawable.ic_pause
            } else if (story.effectiveTrackPrimaryAudio?.isListened == true) {
                R.drawable.ic_replay
            } else {
                R.drawable.ic_play
            },
            BoxColor.ColorAttr(IconRes.actionIcon)
        )
        // Replaces the caller's box position with Single in every case, and turns on background
        // highlighting for premium stories.
        val itemBox = box.copy(position = Box.BoxPosition.Single(backgroundHighlighting = story.isPremium))
        val meta = buildStoryMeta(story)
        val title = if (story.isFeatured == true) {
            listOf(
                Clause.TextClause(story.title),
                Clause.IconClause(R.drawable.ic_featured)
            ).combine(Clause.TextClause(" "))
        } else {
            Clause.TextClause(story.title)
        }
        val badge = buildBadge(story, downloadState)
        return SizedAdapter.Item(
            id = id,
            payload = story,
            title = title,
            badge = badge,
            subtitle = meta,
            trailingImage = trailingImage,
            image = image,
            icon = playImage,
            size = SizedAdapter.Size.SMALL,
            height = Height.HEIGHT_64,
            width = Width.STRETCH,
            box = itemBox
        )
    }

    /**
     * Takes a TrackText; the subtitle wraps the duration group in an outer composite whose bullet
     * separator has only that one part.
     */
    fun createTrackRowItem(
        story: Story,
        track: TrackText,
        downloadState: DownloadState?
    ): BoxItem {
        val image = Image.UrlImage(track.imageUrl, cornersDp = 10)
        val title = Clause.TextClause(track.authors.joinToString(", ", transform = Author::title))
        val separator = Clause.TextClause("  •  ")
        val innerSeparator = Clause.TextClause(" ")
        val duration = listOf(
            Clause.IconClause(R.drawable.ic_track_duration, BoxColor.ColorAttr(IconRes.metaIcon)),
            Clause.DurationClause(track.duration)
        )
        val subtitle = Clause.CompositeClause(
            listOf(Clause.CompositeClause(duration, innerSeparator)),
            separator
        )
        val listenedImage = Image.ResourceImage(R.drawable.ic_replay, BoxColor.ColorAttr(IconRes.actionIcon))
        // The icon is replay when the track is listened and null otherwise, so unlistened rows
        // show no action icon.
        val icon = listenedImage.takeIf { track.isListened }
        // A non-null download state gives the badge for that state; null gives no badge.
        val badge = if (downloadState != null) buildBadge(story, downloadState) else null
        return SizedAdapter.Item(
            id = track.id,
            payload = track,
            title = title,
            badge = badge,
            subtitle = subtitle,
            image = image,
            icon = icon,
            size = SizedAdapter.Size.SMALL,
            height = Height.HEIGHT_64,
            width = Width.STRETCH
        )
    }

    /**
     * Always shows the play icon; the subtitle puts the author names, then the duration group,
     * with two spaces between them, and the row gets 48 extra padding.
     */
    fun createAlbumItem(
        track: TrackVideo,
        box: Box,
    ): BoxItem {
        val image = Image.UrlImage(track.imageUrl)
        val icon = Image.ResourceImage(R.drawable.ic_play, BoxColor.ColorAttr(IconRes.actionIcon))
        val title = Clause.TextClause(track.title)
        val subtitle = listOf(
            Clause.TextClause(track.authors.joinToString(", ", transform = Author::title)),
            listOf(
                Clause.IconClause(R.drawable.ic_duration, BoxColor.ColorAttr(IconRes.metaIcon)),
                Clause.DurationClause(track.duration)
            ).combine(Clause.TextClause(" "))
        ).combine(Clause.TextClause("  "))
        return SizedAdapter.Item(
            id = track.id,
            payload = track,
            title = title,
            subtitle = subtitle,
            image = image,
            icon = icon,
            emphasized = true,
            size = SizedAdapter.Size.BIG,
            height = Height.HEIGHT_190,
            width = Width.STRETCH,
            box = box,
            extraPadding = 48
        )
    }

    private companion object {}

    /**
     * Selects size, width and height in createSearchItem; StoryGrid alone carries data, a
     * spanCount, and createSearchItem does not read it.
     */
    sealed class DisplayVariant {
        data object Collection : DisplayVariant()
        data object DefaultContentGroup : DisplayVariant()
        data class StoryGrid(val spanCount: Int) : DisplayVariant()
        data object StoryList : DisplayVariant()
    }
}
