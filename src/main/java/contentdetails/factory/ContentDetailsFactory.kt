/*
 * Chooses which of four injected filter delegates serves as the content-details inputs, based on
 * the configured content type, and builds a system-bar colorizer for an activity. The chosen
 * delegate is returned as is, and each colorizer call makes a new object.
 */
package contentdetails.factory

import androidx.fragment.app.FragmentActivity
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract
import content.kind.ContentType
import app.contentdetails.filter.AuthorFilterDelegate
import app.contentdetails.filter.CategoryFilterDelegate
import app.contentdetails.filter.CollectionFilterDelegate
import app.contentdetails.filter.StoryParentDelegate
import app.ui.statusbar.SystemBarColorizer

interface ContentDetailsFactory {
    /**
     * Members are called on the interface name, as in ContentDetailsFactory.create(...), so no
     * implementing class is needed.
     */
    companion object factory {
        // Picks the delegate that handles the configured content type.
        fun create(
            configuration: ContentDetailsDestination.Configuration,
            authorDelegate: AuthorFilterDelegate,
            categoryDelegate: CategoryFilterDelegate,
            collectionDelegate: CollectionFilterDelegate,
            storyDelegate: StoryParentDelegate,
        ): ContentDetailsContract.ContentDetailsInputs {
            // This when is an expression with no else branch, so it must cover every ContentType
            // value. A new content type will need its own branch here.
            val delegate = when (configuration.contentType) {
                ContentType.AUTHOR -> authorDelegate
                ContentType.STORY -> storyDelegate
                ContentType.COLLECTION -> collectionDelegate
                ContentType.CATEGORY -> categoryDelegate
            }

            return delegate
        }

        /**
         * Builds a new colorizer on each call and reads its colors from the same activity it is
         * bound to.
         */
        fun createNavigator(
            activity: FragmentActivity,
        ): SystemBarColorizer =
            SystemBarColorizer(
                activity = activity,
                colors = SystemBarColorizer.SystemBarColors.fromContext(activity),
            )
    }
}
