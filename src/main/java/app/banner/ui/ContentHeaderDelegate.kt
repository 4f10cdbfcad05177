/*
 * Renders a header row with a title, an optional description and caption, two images and a
 * wrapping row of nested action items drawn by the supplied delegates. A bind with no payloads
 * redraws every view; otherwise Model.changePayload compares the old and new items field by field,
 * and only views whose Payload flag is set are rebound. Taps on links in the caption or
 * description go to itemClicks, and taps on the center icon go to firstButtonClicks. These flows
 * belong to the delegate, so they are shared by every holder it binds.
 */
package app.banner.ui

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import app.adapter.MultiTypeAdapter
import app.flow.FlowFactory
import app.text.Clause
import app.text.ClickData
import android.text.method.LinkMovementMethod
import app.ui.binding2.ContentHeaderBinding
import app.ui.ext.bindText
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.ui.ext.toPx
import app.ui.setupRecycler
import app.fenrania.view.inflateLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow as MutableFlow
import image.Image
import app.ui.R.drawable as DrawableIds
import app.ui.R.layout as LayoutIds

class ContentHeaderDelegate(
    private val actionsDelegates: List<DelegateAdapter<*, *>>
) : DelegateAdapter<ContentHeaderDelegate.Model, ContentHeaderDelegate.ContentHeaderViewHolder>(
    LayoutIds.content_header,
    { _, data -> data is Model }
) {
    // One flow for the whole delegate, fed by link clicks in the caption and description of every
    // row.
    private val _itemClicks: MutableFlow<ClickData> = FlowFactory.create()
    val itemClicks: Flow<ClickData> get() = _itemClicks

    private val _firstButtonClicks: MutableFlow<Unit> = FlowFactory.create()
    val firstButtonClicks: Flow<Unit> get() = _firstButtonClicks

    private val secondButtonClicks: MutableFlow<Unit> = FlowFactory.create()


    override fun onCreateViewHolder(parent: ViewGroup): ContentHeaderViewHolder {

        return ContentHeaderViewHolder(
            itemView = parent.inflateLayout(layoutId),
            actionsDelegates = actionsDelegates
        )
    }

    override fun onBindViewHolder(
        holder: ContentHeaderViewHolder,
        data: Model,
        position: Int,
        payloads: List<Any>
    ) {
        // The base bind runs before any view is touched, on both full and partial binds.
        super.onBindViewHolder(holder, data, position, payloads)

        // Partial update when payloads are present
        if (payloads.isEmpty()) {
            bindFull(holder, data)
        } else {
            applyPayloads(holder, data, payloads)
        }

        // Listeners are set again on every bind, partial ones included. Each view keeps a single
        // listener, which emits into the delegate's shared flows.
        holder.binding.internalDelegateContentHeaderCenterIcon.setOnClickListener { _firstButtonClicks.tryEmit(Unit) }
        holder.binding.internalDelegateContentHeaderCaption.setOnClickListener { secondButtonClicks.tryEmit(Unit) }
    }

    private fun bindFull(holder: ContentHeaderViewHolder, data: Model) {

        with(holder.binding) {
            bindCaption(holder, data.caption)

            internalDelegateContentHeaderTitle.bindVisibleText(data.title)

            internalDelegateContentHeaderDescription.bindText(data.description) { _itemClicks.tryEmit(it) }

            internalDelegateContentHeaderCenterIcon.bindVisibleImage(data.centerIcon)

            internalDelegateContentHeaderImage.bindVisibleImage(data.image)

            holder.setActions(data.actions)

            // playButtonMargin is stored in dp and converted with toPx, so the default of 40
            // becomes a pixel bottom margin for the current screen.
            internalDelegateContentHeaderCenterIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                updateMargins(bottom = data.playButtonMargin.toPx())
            }
        }
    }

    private fun applyPayloads(
        holder: ContentHeaderViewHolder,
        data: Model,
        payloads: List<Any>
    ) {
        // Several payloads can reach a single bind. Each Payload is applied in turn, so a field
        // flagged in any of them is rebound. Objects that are not a Payload are skipped, and if
        // none are left, nothing is rebound.
        payloads
            .filterIsInstance<Payload>()
            .forEach { changes ->
                with(holder.binding) {

                    if(changes.titleChanged) {
                        internalDelegateContentHeaderTitle.bindVisibleText(data.title)
                    }

                    if(changes.descriptionChanged) {
                        internalDelegateContentHeaderDescription.bindText(data.description) { _itemClicks.tryEmit(it) }
                    }

                    if (changes.captionChanged) {
                        bindCaption(holder, data.caption)
                    }

                    if (changes.centerIconChanged) {
                        internalDelegateContentHeaderCenterIcon.bindVisibleImage(data.centerIcon)
                    }

                    if (changes.imageChanged) {
                        internalDelegateContentHeaderImage.bindVisibleImage(data.image)
                    }

                    if (changes.actionsChanged) {
                        holder.setActions(data.actions)
                    }

                    if (changes.playButtonMarginChanged) {
                        internalDelegateContentHeaderCenterIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            updateMargins(bottom = data.playButtonMargin.toPx())
                        }
                    }
                }
            }
    }

    private fun bindCaption(holder: ContentHeaderViewHolder, caption: Clause?) {
        with(holder.binding.internalDelegateContentHeaderCaption) {
            bindText(caption) { _itemClicks.tryEmit(it) }
        }
    }

    data class Model(
        override val listId: String,
        val title: Clause,
        val description: Clause?,
        val caption: Clause?,
        val image: Image,
        val centerIcon: Image?,
        val actions: List<ListItem> = emptyList(),
        val playButtonMargin: Int = 40, // in dp
    ) : ListItem {

        /**
         * Returns null when the old item is not a Model. Example: if only the title differs, the
         * Payload has titleChanged true and every other flag false, so only the title is rebound.
         * Actions are compared with list equality, element by element.
         */
        override fun changePayload(oldItem: Any): Any? {
            val old = oldItem as? Model ?: return null
            return Payload(
                titleChanged = old.title != title,
                descriptionChanged = old.description != description,
                captionChanged = old.caption != caption,
                imageChanged = old.image != image,
                centerIconChanged = old.centerIcon != centerIcon,
                actionsChanged = old.actions != actions,
                playButtonMarginChanged = old.playButtonMargin != playButtonMargin
            )
        }
    }

    class ContentHeaderViewHolder(
        itemView: View,
        actionsDelegates: List<DelegateAdapter<*, *>>
    ) : DelegateViewHolder(itemView) {

        /**
         * The binding is created once per holder and reused for every later bind.
         */
        val binding = ContentHeaderBinding.bind(itemView)
        /**
         * Each holder gets its own nested adapter, but all of them share the same delegate
         * instances.
         */
        private val actionsAdapter = MultiTypeAdapter(*actionsDelegates.toTypedArray())

        init {
            with(binding) {
                // LinkMovementMethod lets the clickable spans set by bindText receive taps.
                internalDelegateContentHeaderCaption.movementMethod = LinkMovementMethod.getInstance()
                internalDelegateContentHeaderDescription.movementMethod = LinkMovementMethod.getInstance()
                // A ROW flexbox wraps the actions onto new lines. The decoration draws the divider
                // drawable between items in both directions.
                internalDelegateContentHeaderActions.setupRecycler(actionsAdapter, FlexboxLayoutManager(itemView.context, FlexDirection.ROW))

                internalDelegateContentHeaderActions.addItemDecoration(
                    FlexboxItemDecoration(itemView.context).apply {
                        setOrientation(FlexboxItemDecoration.BOTH)
                        setDrawable(ContextCompat.getDrawable(itemView.context, DrawableIds.DIVIDER))
                    }
                )
            }
        }

        fun setActions(items: List<ListItem>) {
            with(binding) {
                // An empty list hides the actions view, and the adapter is still updated so it
                // holds no items from the previous bind.
                internalDelegateContentHeaderActions.isVisible = items.isNotEmpty()
                actionsAdapter.updateItems(items)
            }
        }
    }

    // Holds one flag per Model field except listId, each true when that field differs from the old
    // item.
    private data class Payload(
        val titleChanged: Boolean,
        val descriptionChanged: Boolean,
        val captionChanged: Boolean,
        val imageChanged: Boolean,
        val centerIconChanged: Boolean,
        val actionsChanged: Boolean,
        val playButtonMarginChanged: Boolean
    )

}
