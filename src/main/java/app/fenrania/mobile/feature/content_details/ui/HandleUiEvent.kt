/*
 * Routes each screen action to the matching ContentDetailsViewModel handler, unwrapping the
 * action's payload first where the handler needs it. Most branches hand off in one call. The
 * download-confirm branch chains two steps, and the error-refresh branch emits a new initial state
 * straight to the content flow.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.player.ui.player.dismiss
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.pagination.InitState
import app.story.model.StoryFilterRequest

/**
 * Suspending because the error-refresh branch calls emit on contentStateFlow, which can suspend
 * until the value is delivered.
 */
internal suspend fun ContentDetailsViewModel.handleUiEvent(action: ContentDetailsAction) {
    // Several actions are reshaped before dispatch: ActionClick and ToolbarMenuItemClick pass a
    // downcast model, ContentClick passes relationContent(), and ContentPlayClick passes only the
    // story from relationContent(). Error refresh emits InitState.Init with the current filter, or
    // a default StoryFilterRequest() when the filter is null.
    when (action) {
        is ContentDetailsAction.ActionClick -> handleMenuAction(action.model.downcast())
        is ContentDetailsAction.ContentClick -> handleContentLinkClick(action.content.relationContent())
        is ContentDetailsAction.ContentPlayClick -> handleStoryPlayClick(story = action.content.relationContent().story)
        is ContentDetailsAction.BackClick -> handleBackClick()
        is ContentDetailsAction.ToolbarMoreClick -> showInfoDialog()
        is ContentDetailsAction.ToolbarLikeClick -> handleToolbarLikeRequest()
        is ContentDetailsAction.ToolbarDownloadClick -> handleToolbarDownloadRequest()
        is ContentDetailsAction.ToolbarMenuItemClick -> handleListItemClick(action.model.downcast())
        is ContentDetailsAction.HeaderPlayClick -> handleHeaderPlayClick()
        is ContentDetailsAction.StoryReadMoreClick -> handleReaderNavigation(storyId = action.track)
        is ContentDetailsAction.TrackSelectClick -> handleEvent(selectTrack = action)
        is ContentDetailsAction.TrackPlayClick -> handleTrackPlayRequest(track = action.track)
        is ContentDetailsAction.AuthorClick -> handleAuthorClick(author = action.author)
        is ContentDetailsAction.CategoryClick -> handleCategoryClick(category = action.category)
        is ContentDetailsAction.RatingClicked -> showRateDialogAsync()
        is ContentDetailsAction.RatingChanged -> rateContent(rating = action.rating)
        is ContentDetailsAction.AuthorSocialClick -> handleAuthorSocialClick(authorSocial = action.authorSocial)
        is ContentDetailsAction.PageEndReached -> loadNextPage()
        is ContentDetailsAction.BackToFeedClick -> handleViewAction()
        is ContentDetailsAction.ContentEndIconClick -> handleContentEndClick(content = action.content)
        is ContentDetailsAction.ContentMetaClick -> handleContentMetaClick(content = action.content)
        is ContentDetailsAction.LinkClicked -> handleLinkClick(link = action.link)
        is ContentDetailsAction.EmailClicked -> handleSearchClick(email = action.email)
        is ContentDetailsAction.DownloadDialogCancelClick -> bottomDialog.dismiss()
        is ContentDetailsAction.DownloadDialogConfirmClick -> {
            // Confirm closes the bottom dialog just as Cancel does, then calls
            // toggleDownloadCollectionAsync with download set to true; Cancel only closes the
            // dialog.
            bottomDialog.dismiss()
            toggleDownloadCollectionAsync(download = true)
        }
        is ContentDetailsAction.ErrorRefreshClick -> contentStateFlow.emit(
            value = InitState.Init(
                initialParams = contentState.filter
                    ?: StoryFilterRequest(),
            ),
        )
    }
}
