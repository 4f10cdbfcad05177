/*
 * Renders the player screen from PlayerViewModel's stream of UiState and sends user input back to
 * it as events. Each input source (views, the bottom-dialog sources, the pager adapter) is
 * collected in its own coroutine while the view is at least STARTED, and each of its values goes
 * to stateHandler.onEvent. States arrive paired with a payload from PlayerStateDiffer: a null
 * payload rebinds every part, otherwise only the flagged parts are rebound. Pager item and
 * position changes are posted, so they run after the current frame and in posting order.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.adapter.MultiTypeAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.viewpager2.widget.ViewPager2
import app.feature2.PlayerUiApiKey
import activity.ActivityComponent
import app.fenrania.mobile.feature.player.ui.R
import app.fenrania.mobile.feature.player.ui.databinding.FragmentPlayerBinding
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import by.kirich1409.viewbindingdelegate.viewBinding
import app.text.Clause
import spacing.BoxColor as ThemeColor
import s9.lazyNone as fragmentComponent
import app.banner.ui.BoxDelegateAdapter as DelegateCreator
import app.banner.ui.BoxRowDelegate as DownloadOptionsRowDelegate
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.PlayerTrackAdapter
import app.banner.ui.TrackSelection
import app.ui.ext.applyBottomInsetsOnLayout
import app.ui.ext.applyTopInsetsOnLayout
import app.ui.ext.bindText
import app.ui.ext.bindVisibleText as bindVisibleTextWithDefaults
import app.ui.ext.loadImage as loadImageWithDefaults
import app.fenrania.context.globalComponent
import app.navigation.fragment.PlayerContainerHost
import navigation.PlayerState as PlayerScreen
import image.Image
import image.Transform
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mvi.StateDiffer
import mvi.withDiff
import navigation.NavigationScreen as Screen
import app.ui.setCurrentItemSafe as scrollToItem
import app.ui.setCurrentItemSafe
import player.progress.PlayerProgress
import app.player.state.PagePeekTransformer
import app.player.state.PlayerStateDiffer
import app.player.state.UiState
import app.player.state.UiStatePayload
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo
import app.ui.R.attr as IconRes
import ui.PressAlphaListener as TextTouchListener
import app.fenrania.mobile.feature.player.ui.DownloadState
import ui.FeatureScreen

class PlayerFragment :
	BaseFragment(R.layout.fragment_player), StateDiffer<UiStatePayload, UiState>, Screen, FeatureScreen {

	/**
	 * Computes the payload for diffState; when it returns null, renderState falls back to
	 * renderFullState.
	 */
	private val stateHolder = PlayerStateDiffer()

	private val binding by viewBinding(FragmentPlayerBinding::bind)

	private val uiComponent by fragmentComponent {
		// The `!!` and both casts throw if PlayerUiApiKey is not registered in the global component
		// or its api is not an ActivityComponentProvider; this runs on first use of uiComponent, which
		// viewModels and setupBottomDialog both trigger.
		val api = globalComponent.apiHolders[PlayerUiApiKey::class.java]!!.get() as PlayerUiApiKey
		(api as ActivityComponent.ActivityComponentProvider)
			.activityComponentBuilder()
			.activity(requireActivity())
			.build()
	}

	/**
	 * The factory comes from uiComponent, so the first read of stateHandler builds the activity
	 * component through requireActivity() and throws if the fragment is not attached.
	 */
	override val stateHandler: PlayerViewModel by viewModels { uiComponent.viewModelFactory }

	/**
	 * Passed to the bottom dialog in setupBottomDialog; its optionClicks are collected in
	 * onViewCreated and wrapped as DownloadOptionSelected.
	 */
	private val downloadController = DownloadOptionsRowDelegate()
	/**
	 * Backs the pager's MultiTypeAdapter; its item and action clicks are forwarded unchanged as
	 * events.
	 */
	private val playlistSource = PlayerTrackAdapter()

	/**
	 * Handed to the bottom dialog; its itemSelections become TrackSelected events.
	 */
	private val chapterSource = TrackSelection()
	/**
	 * Only passed to the bottom dialog's attach; nothing here reads from it.
	 */
	private val dialogSource = FullscreenStateAdapter()

	/**
	 * Holds the wait for the next resume; it runs in the fragment's lifecycleScope, which outlives
	 * the view, so onViewCreated cancels the old one before starting a new one.
	 */
	private var job: Job? = null

	override fun diffState(
		oldState: UiState?,
		newState: UiState,
	): UiStatePayload? = stateHolder.diffState(oldState, newState)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// Applies PlayerTheme with force set to true before super inflates the layout, so the
		// inflated views read its attributes; with no context the style is skipped.
		context?.theme?.applyStyle(R.style.PlayerTheme, true)
		// The `!!` asserts that BaseFragment inflated a view from the layout id passed to its
		// constructor.
		return super.onCreateView(inflater, container, savedInstanceState)!!
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)

		// The pager's adapter must be set here, before any posted state render calls updateItems
		// on it; setupBottomDialog may be the first read of uiComponent.
		setupViewPager()
		setupBottomDialog()
		setupTouchListener()

		binding.download.setNotDownloadedColor(ThemeColor.ColorAttr(IconRes.iconInactive))

		binding.playlist.applyBottomInsetsOnLayout()
		// Every collector below follows one pattern: repeatOnLifecycle cancels the collection when
		// the view drops below STARTED and starts it again on the next start, so no input reaches
		// the view model while the screen is stopped.
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.playlist.observeClicks().collect { stateHandler.onEvent(it) }
			}
		}

		binding.toolbar.applyTopInsetsOnLayout()
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.toolbar.navigationClicks().collect { stateHandler.onEvent(it) }
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.toolbar.menuItemClicks().collect {
					stateHandler.onEvent(it)
				}
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.playerControls
					.controlClicks()
					.collect { stateHandler.onEvent(it) }
			}
		}

		binding.download.applyBottomInsetsOnLayout()
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.download.clicks().collect { stateHandler.onEvent(it) }
			}
		}

		binding.speedContainer.applyBottomInsetsOnLayout()
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.speedContainer.observeClicks().collect { stateHandler.onEvent(it) }
			}
		}

		binding.snooze.applyBottomInsetsOnLayout()
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.snooze.observeClicks().collect { stateHandler.onEvent(it) }
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				// The click value is dropped; every click becomes the same MiniPlayerPlayClicked
				// action.
				binding.miniPlayerPlay
					.observeClicks()
					.map { PlayerAction.MiniPlayerPlayClicked }
					.collect { stateHandler.onEvent(it) }
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.playerSeekBar
					.seekChanges()
					.collect { stateHandler.onEvent(it) }
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.playerFavorite.observeClicks().collect { stateHandler.onEvent(it) }
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				binding.playerTimerEndText.observeClicks().collect { stateHandler.onEvent(it) }
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				downloadController
					.optionClicks()
					.map { PlayerAction.DownloadOptionSelected(it) }
					.collect { stateHandler.onEvent(it) }
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				chapterSource
					.itemSelections()
					.map { PlayerAction.TrackSelected(it) }
					.collect { stateHandler.onEvent(it) }
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				playlistSource
					.itemClicks()
					.collect {
						stateHandler.onEvent(it)
					}
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				playlistSource
					.actionClicks()
					.collect {
						stateHandler.onEvent(it)
					}
			}
		}

		// withDiff pairs each state with the payload from diffState; the first element of the
		// triple is not used.
		observe(stateHandler.getUiState().withDiff(this)) { (_, state, payload) ->
			renderState(state, payload)
		}

		// While the view lives, the description shows its next line (the text's authors beside the
		// audio's) every 3 s.
		viewLifecycleOwner.lifecycleScope.launch {
			// Ends when the view's lifecycle scope is cancelled as the view is destroyed.
			while (isActive) {
				delay(3000)
				binding.playerDescription.showNextClause()
			}
		}

		job?.cancel()
		// withResumed waits until the fragment is RESUMED, so ScreenResumed is sent once per
		// created view, at its first resume; later resumes of the same view send nothing.
		job = lifecycleScope.launch {
			withResumed {
				lifecycleScope.launch {
					stateHandler.onEvent(PlayerAction.ScreenResumed)
				}
			}
		}
	}

	/**
	 * Suppresses the lint warning raised for setting a touch listener on a view; the timer text's
	 * clicks still come through observeClicks in onViewCreated.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private fun setupTouchListener() {
		binding.playerTimerEndText.setOnTouchListener(TextTouchListener())
	}

	/**
	 * Gives the dialog the child fragment manager, the three sources and a new delegate creator;
	 * this may be the first read of uiComponent.
	 */
	private fun setupBottomDialog() {
		uiComponent
			.bottomDialog
			.attach(
				childFragmentManager,
				downloadController,
				chapterSource,
				dialogSource,
				DelegateCreator(),
			)
	}

	private fun setupViewPager() {
		binding.viewPager.apply {
			adapter = MultiTypeAdapter(playlistSource)
			isNestedScrollingEnabled = false

			// Keeps one page on each side of the current one laid out, so neighbours are ready as
			// the pager moves.
			offscreenPageLimit = 1
			orientation = ViewPager2.ORIENTATION_HORIZONTAL
			setPageTransformer(PagePeekTransformer())

			registerOnPageChangeCallback(
				object : ViewPager2.OnPageChangeCallback() {
					// Set by a finger's drag of the pages until they rest or the page it chose is selected.
					private var dragged = false

					override fun onPageScrollStateChanged(state: Int) {
						// Drag tracking: DRAGGING sets it, SETTLING keeps it only if a drag came
						// first, IDLE clears it. A finger release goes DRAGGING (true), SETTLING
						// (true), so onPageSelected sees true; a smooth setCurrentItem goes IDLE
						// to SETTLING, which gives false.
						dragged = state == ViewPager2.SCROLL_STATE_DRAGGING || dragged && state == ViewPager2.SCROLL_STATE_SETTLING
					}

					override fun onPageSelected(position: Int) {
						super.onPageSelected(position)

						// A selected page is reported as AudioItemChanged only when the hosting
						// activity shows PlayerFull. Page changes in any other host state,
						// including an activity that is not a PlayerContainerHost, are ignored, so
						// programmatic scrolls elsewhere do not switch the track.
						// In PlayerFull too, only the page that a finger dragged to is reported: the
						// pager's own moves (to the player's item, or to its first page as the items
						// update) follow the player, and reported back they would undo its next,
						// previous or that choice.
						if (!dragged) return
						// Cleared so one drag reports at most one page, even if settling goes on
						// after the selection.
						dragged = false
						// The safe cast gives null for an activity that is not a
						// PlayerContainerHost, which falls to the else branch.
						val screen = (activity as? PlayerContainerHost)?.screen()
						when (screen) {
							PlayerScreen.PlayerFull ->
								stateHandler.onEvent(
									PlayerAction.AudioItemChanged(position),
								)

							else -> Unit
						}
					}
				},
			)
		}
	}

	private fun renderState(
		uiState: UiState,
		payload: UiStatePayload?,
	) {
		// A null payload means there is no earlier state to diff against, so every part is bound.
		if (payload == null) {
			renderFullState(uiState)
		} else {
			renderChanges(uiState, payload)
		}
	}

	private fun renderChanges(
		uiState: UiState,
		payload: UiStatePayload,
	) {
		// Each flag rebinds only its own view; unflagged parts keep what an earlier render set.
		if (payload.isPlayStateChanged) setPlayState(uiState.playState)
		if (payload.isTitleChanged) setTitle(uiState.title)
		// Null descriptions bind an empty clause list.
		if (payload.isDescriptionsChanged) setClauses(uiState.descriptions.orEmpty().toList())
		if (payload.isViewPagerItemsChanged) {
			// Adapter updates and page moves are posted to the pager's message queue, so they run
			// after the current frame and in posting order: the item list is replaced before a
			// position change posted after it is applied.
			// The update scrolls a pager that shows its first page to it (the adapter keeps a list
			// at its top), which stops a move under way to the player's item: the pager goes on to
			// that item after it.
			binding.viewPager.post {
				(binding.viewPager.adapter as? MultiTypeAdapter)?.updateItems(uiState.viewPagerItems)
				binding.viewPager.setCurrentItemSafe(uiState.currentItemPosition, true)
			}
		}
		// When both this flag and the items flag are set, the position is posted twice; the second
		// post runs after the first, in order.
		if (payload.isCurrentItemPositionChanged) {
			binding.viewPager.post {
				binding.viewPager.setCurrentItemSafe(uiState.currentItemPosition, true)
			}
		}
		if (payload.isMiniPlayerImageChanged) setMiniPlayerImage(uiState.miniPlayerImage)
		if (payload.isFavoriteChangedFlag) setFavoriteIcon(uiState.favorite)
		if (payload.isPlayProgressChanged) setProgress(uiState.playProgress)
		if (payload.isMenuItemsChanged) binding.toolbar.setMenuItems(uiState.menuItems)
		// Speed text is bound straight to the speed view, not posted.
		if (payload.isPlaybackSpeedChanged) {
			binding.speed.bindText(uiState.playbackSpeed)
		}
		if (payload.isSleepTimerEnabledChanged)
			setSnoozeIcon(
				uiState.sleepTimerEnabled,
			)
		if (payload.isTimerEndTextChanged) binding.playerTimerEndText.bindText(uiState.timerEndText)
		if (payload.isTimerStartTextChanged) binding.playerTimerStartText.bindText(uiState.timerStartText)
		// Handed to the download view, whose not-downloaded colour onViewCreated set.
		if (payload.isDownloadStateChanged) setDownloadState(uiState.downloadState)
		if (payload.isPremiumChangedFlag) setAboveTitle(uiState.premium)
	}

	/**
	 * Binds every part, in the order below; the pager gets the same posted update as
	 * renderChanges, but scrollToItem is called without the smooth flag that renderChanges passes
	 * as true.
	 */
	private fun renderFullState(uiState: UiState) {
		setPlayState(uiState.playState)
		setTitle(uiState.title)
		setClauses(uiState.descriptions.orEmpty().toList())
		setFavoriteIcon(uiState.favorite)
		setMiniPlayerImage(uiState.miniPlayerImage)
		setProgress(uiState.playProgress)
		setSnoozeIcon(uiState.sleepTimerEnabled)
		setDownloadState(uiState.downloadState)

		setAboveTitle(uiState.premium)

		binding.speed.bindText(uiState.playbackSpeed)
		binding.playerTimerStartText.bindText(uiState.timerStartText)
		binding.playerTimerEndText.bindText(uiState.timerEndText)

		binding.viewPager.post {
			(binding.viewPager.adapter as? MultiTypeAdapter)?.updateItems(uiState.viewPagerItems)
			binding.viewPager.scrollToItem(uiState.currentItemPosition)
		}
		// Menu items are set at once, unlike the posted pager update above.
		binding.toolbar.setMenuItems(uiState.menuItems)
	}

	private fun setClauses(clauses: List<Clause>) {
		binding.playerDescription.setClauseList(clauses)
	}

	private fun setDownloadState(downloadState: DownloadState) {
		binding.download.setState(downloadState)
	}

	private fun setFavoriteIcon(isFavorite: Boolean) {
		// The flag picks only the drawable; the tint is iconActive for both, with an
		// OvershootScale transform.
		binding.playerFavorite.loadImageWithDefaults(
			Image.ResourceImage(
				if (isFavorite) ResourceIdsTwo.favoriteOnIcon else ResourceIdsTwo.favoriteOffIcon,
				ThemeColor.ColorAttr(IconRes.iconActive),
				Transform.ScaleTransform.OvershootScale(),
			),
		)
	}

	private fun setMiniPlayerImage(image: Image?) {
		binding.miniPlayerImage.loadImageWithDefaults(image)
	}

	private fun setPlayState(playState: PlayerControls.PlayState) {
		binding.playerControls.setPlayState(playState)
		applyPlayState(playState)
	}

	private fun applyPlayState(playState: PlayerControls.PlayState) {
		// PLAYING and LOADING both show playingIcon, PAUSED shows pausedIcon; any other state
		// leaves the mini player icon as it was, though playerControls still gets the state.
		when (playState) {
			PlayerControls.PlayState.PLAYING -> showPlayIcon()
			PlayerControls.PlayState.PAUSED -> showPauseIcon()
			PlayerControls.PlayState.LOADING -> showPlayIcon()
			else -> Unit
		}
	}

	private fun setProgress(progress: PlayerProgress) {
		// Both bars take the same three values; duration 180000, progress 90000 and buffered
		// 120000 put the thumb at half and the buffer line at two thirds.
		val max = progress.duration.toInt()
		val current = progress.progress.toInt()
		val buffered = progress.bufferedProgress.toInt()

		binding.playerSeekBar.apply {
			this.max = max
			this.progress = current
			secondaryProgress = buffered
		}

		binding.miniPlayerProgress.apply {
			this.max = max
			this.progress = current
			secondaryProgress = buffered
		}
	}

	/**
	 * Without premium an empty text clause is bound; with premium a composite of a 32 by 32 dp
	 * icon and localised text tinted iconActive is bound, with a single-space clause as the
	 * composite's second argument.
	 */
	private fun setAboveTitle(premium: Boolean) {
		binding.playerAboveTitle.bindVisibleTextWithDefaults(
			if (!premium) {
				Clause.TextClause("")
			} else {
				Clause.CompositeClause(
					listOf(
						Clause.IconClause(ResourceIdsTwo.premiumIcon, targetWidthDp = 32, targetHeightDp = 32),
						Clause.TextLocalisedClause(
							ResourceIdsFour.premiumText,
							ThemeColor.ColorAttr(IconRes.iconActive),
						),
					),
					Clause.TextClause(" "),
				)
			},
		)
	}

	/**
	 * The drawable stays the same; only the tint switches between iconActive when the timer is on
	 * and iconInactive when off.
	 */
	private fun setSnoozeIcon(sleepTimerEnabled: Boolean) {
		binding.snooze.loadImageWithDefaults(
			Image.ResourceImage(
				ResourceIdsTwo.snoozeIcon,
				ThemeColor.ColorAttr(if (sleepTimerEnabled) IconRes.iconActive else IconRes.iconInactive),
				Transform.ScaleTransform.OvershootScale(),
			),
		)
	}

	private fun showPlayIcon() {
		binding.miniPlayerPlay.loadImageWithDefaults(
			Image.ResourceImage(
				ResourceIdsTwo.playingIcon,
				ThemeColor.ColorAttr(IconRes.iconActive),
			),
		)
	}

	private fun showPauseIcon() {
		binding.miniPlayerPlay.loadImageWithDefaults(
			Image.ResourceImage(
				ResourceIdsTwo.pausedIcon,
				ThemeColor.ColorAttr(IconRes.iconActive),
			),
		)
	}

	/**
	 * A null title is passed through to bindVisibleText unchanged.
	 */
	private fun setTitle(title: Clause?) {
		binding.playerTitle.bindVisibleTextWithDefaults(title)
	}
}
