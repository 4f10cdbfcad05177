/*
 * Renders a profile header row in a delegate-based list: an image, a title, an optional
 * description and an optional coloured badge, all styled by a Box. ProfileModel holds the row
 * data, and its changePayload reports which fields differ from the item it replaces as a
 * ProfilePayload. onBindViewHolder binds everything through bindFull when no payloads come, or
 * only the flagged views through bindPayloads otherwise. Both paths route the badge through
 * bindBadge so its text and tint change together. No click listener is set on these rows.
 */
package app.banner.ui

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import app.text.Clause
import app.ui.R
import app.ui.binding2.ProfileBinding
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.ui.ext.resolveColorAttr
import app.fenrania.view.inflateLayout
import image.Image
import spacing.ActionItem
import spacing.Box

/**
 * Only ProfileModel items are claimed by this delegate, which inflates R.layout.profile for them.
 */
internal class ProfileDelegate : DelegateAdapter<ProfileDelegate.ProfileModel, ProfileDelegate.ProfileViewHolder>(
    R.layout.profile,
    { _, item -> item is ProfileDelegate.ProfileModel }
) {

    // Only listId, image and title are required. description and badge default to null, box
    // defaults to Box(), and ActionItem members are delegated to that box.
    class ProfileModel(
        override val listId: String,
        val image: Image,
        val title: Clause,
        val description: Clause? = null,
        val badge: Badge? = null,
        val box: Box = Box(),
    ) : ListItem, ActionItem by box {

        // region Object
        override fun changePayload(oldItem: Any): Any? {
            // Returns null when the old item has another type; otherwise it sets one flag per
            // shown field, leaving listId out. Example: changing only badge from null to a Badge
            // sets isBadgeChanged alone, so bindPayloads calls only bindBadge.
            if (oldItem !is ProfileModel) return null

            return ProfilePayload(
                isImageChanged = oldItem.image != image,
                isTitleChanged = oldItem.title != title,
                isDescriptionChanged = oldItem.description != description,
                isBoxChanged = oldItem.box != box,
                isBadgeChanged = oldItem.badge != badge
            )
        }

        /**
         * Equality covers all six fields, and nullable fields match when both are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProfileModel) return false

            if (listId != other.listId) return false
            if (image != other.image) return false
            if (title != other.title) return false
            if (description != other.description) return false
            if (badge != other.badge) return false
            if (box != other.box) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same field order as equals; a null description or badge contributes 0.
            var result = listId.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (badge?.hashCode() ?: 0)
            result = 31 * result + box.hashCode()

            return result
        }

        override fun toString(): String =
            "Model(listId=$listId, image=$image, title=$title, " +
            "description=$description, badge=$badge, box=$box)"
        // endregion

        // region Nest
        class Badge(
            val backgroundColorAttr: Int,
            val text: Clause
        ) {

            /**
             * Value equality on the colour attribute and the text, so a rebuilt Badge with the
             * same values counts as unchanged in ProfileModel.equals and changePayload.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Badge) return false

                if (backgroundColorAttr != other.backgroundColorAttr) return false
                if (text != other.text) return false

                return true
            }

            override fun hashCode(): Int {
                // The colour attribute Int serves as its own hash, so for an attribute value a the
                // result is 31 * a + text.hashCode().
                var result = backgroundColorAttr
                result = 31 * result + text.hashCode()

                return result
            }

            override fun toString(): String =
                "Badge(backgroundColorAttr=$backgroundColorAttr, text=$text)"
        }
        // endregion
    }

    // region DelegateAdapter: BINDING
    override fun onBindViewHolder(holder: ProfileViewHolder, item: ProfileModel, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, item, position, payloads)

        // An empty payload list means a full rebind; otherwise the list holds the changePayload
        // results for this position.
        if (payloads.isEmpty()) bindFull(holder = holder, item = item)
        else bindPayloads(holder = holder, item = item, payloads = payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ProfileViewHolder =
        ProfileViewHolder(parent.inflateLayout(layoutId))

    private fun bindPayloads(
        holder: ProfileViewHolder,
        item: ProfileModel,
        payloads: List<Any>,
    ) {
        // Skips payload types other than ProfilePayload and applies each ProfilePayload's flags in
        // turn, so unflagged views keep their current content.
        payloads.filterIsInstance<ProfilePayload>().forEach { payload ->
            if (payload.isTitleChanged) holder.binding.internalDelegateProfileHeaderTitle.bindVisibleText(item.title)
            if (payload.isDescriptionChanged) holder.binding.internalDelegateProfileHeaderDescription.bindVisibleText(item.description)
            if (payload.isImageChanged) holder.binding.internalDelegateProfileHeaderImage.bindVisibleImage(item.image)
            // Applies the box style to binding.root, the same view that bindFull styles.
            if (payload.isBoxChanged) item.box.applyBoxStyle(holder.binding.root)
            if (payload.isBadgeChanged) bindBadge(holder = holder, badge = item.badge)
        }
    }

    // Binds every field for a fresh or recycled holder and applies the box style last, after all
    // content views are set.
    private fun bindFull(holder: ProfileViewHolder, item: ProfileModel) {
        holder.binding.internalDelegateProfileHeaderTitle.bindVisibleText(item.title)
        holder.binding.internalDelegateProfileHeaderDescription.bindVisibleText(item.description)
        holder.binding.internalDelegateProfileHeaderImage.bindVisibleImage(item.image)
        bindBadge(holder = holder, badge = item.badge)
        item.box.applyBoxStyle(holder.binding.root)
    }
    // endregion

    // region H: Helpers
    private fun bindBadge(holder: ProfileViewHolder, badge: ProfileModel.Badge?) {
        // Text and tint are set in one place, so a partial rebind of the badge cannot leave new
        // text on an old colour.
        val view = holder.binding.internalDelegateProfileHeaderBadge

        // A null badge passes null text, and the tint block below is skipped.
        view.bindVisibleText(badge?.text)
        if (badge != null) {
            // Resolves backgroundColorAttr against the view's own context, and
            // ColorStateList.valueOf applies that single colour to every view state. When badge is
            // null, the earlier tint stays on the view.
            view.backgroundTintList = ColorStateList.valueOf(
                view.context.resolveColorAttr(badge.backgroundColorAttr)
            )
        }
    }
    // endregion

    // region Holder
    class ProfileViewHolder(itemView: View) : DelegateViewHolder(itemView) {

        /**
         * The binding is created once per holder and reused by every later bind.
         */
        val binding: ProfileBinding = ProfileBinding.bind(itemView)
    }
    // endregion

    // region Payload
    private class ProfilePayload(
        val isImageChanged: Boolean,
        val isTitleChanged: Boolean,
        val isDescriptionChanged: Boolean,
        val isBoxChanged: Boolean,
        val isBadgeChanged: Boolean,
    ) {

        // region Object
        override fun equals(other: Any?): Boolean {
            // Two payloads are equal exactly when all five flags match, and hashCode folds the
            // same five flags in the same order.
            if (this === other) return true
            if (other !is ProfilePayload) return false

            if (isImageChanged != other.isImageChanged) return false
            if (isTitleChanged != other.isTitleChanged) return false
            if (isDescriptionChanged != other.isDescriptionChanged) return false
            if (isBoxChanged != other.isBoxChanged) return false
            if (isBadgeChanged != other.isBadgeChanged) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isImageChanged.hashCode()
            result = 31 * result + isTitleChanged.hashCode()
            result = 31 * result + isDescriptionChanged.hashCode()
            result = 31 * result + isBoxChanged.hashCode()
            result = 31 * result + isBadgeChanged.hashCode()

            return result
        }

        override fun toString(): String =
            "Payload(imageChanged=$isImageChanged, titleChanged=$isTitleChanged, " +
            "descriptionChanged=$isDescriptionChanged, boxChanged=$isBoxChanged, " +
            "badgeChanged=$isBadgeChanged)"
        // endregion
    }
    // endregion
}
