/*
 * Opens the content details screen for deeplinks whose first segment is "content". canHandle
 * checks only that first segment. handle maps the second segment to a ContentType, uses the third
 * as the id and passes the screen to the router.
 */
package app.deeplink2

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract
import content.kind.ContentType
import app.deeplink.Deeplink
import app.deeplink.DeeplinkHandler
import app.navigation.fragment.Router
import app.transition.Action

class ContentDetailsDeeplinkHandler(
	private val router: Router
) : DeeplinkHandler {

	override fun canHandle(deeplink: Deeplink): Boolean {
		return deeplink.getSegment(0) == "content"
	}

	/**
	 * An unrecognised type segment, such as content/video/7, returns before any navigation
	 * happens.
	 */
	override fun handle(deeplink: Deeplink) {
		// Segments: content/<type>/<id>
		val type = when (deeplink.getSegment(1)) {
			"story" -> ContentType.STORY
			"collection" -> ContentType.COLLECTION
			"category" -> ContentType.CATEGORY
			"author" -> ContentType.AUTHOR
			else -> return
		}
		// For content/story/abc, the id is "abc" and the type is STORY.
		val collectionSlug = deeplink.getSegment(2)
		val screen = ContentDetailsContract.screen(
			ContentDetailsDestination.Configuration(
				id = collectionSlug,
				contentType = type
			)
		)
		val navigateCommand = Action.NavigateCommand(screen)
		router.navigate(navigateCommand)
	}
}
