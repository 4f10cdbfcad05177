/*
 * Renders a list item with optional top and bottom text, a box style and a 0–5 rating bar, and
 * reports the user's rating changes. A full bind sets every field. When the list passes change
 * payloads, only the fields that a Payload marks as changed are rebound. Model.changePayload
 * builds that Payload by comparing the new item with the previous one. A listener set once per
 * view holder sends each new rating into a shared flow, which is exposed read-only as ratingFlow.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntRange
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import app.flow.FlowFactory
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleText
import app.text.Clause
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.ui.R.layout as LayoutIds
import app.ui.binding2.RatingItemBinding
import app.fenrania.view.inflateLayout

class RatingBarAdapter : DelegateAdapter<RatingBarAdapter.Model, RatingBarAdapter.RatingViewHolder>(
    LayoutIds.rating_bar,
    ItemMatcher.MATCHER
) {
    data class Model(
        override val listId: String,
        val topText: Clause? = null,
        val bottomText: Clause? = null,
        val box: Box = Box(),
        @IntRange(from = 0L, to = 5L) val rating: Int
    ) : BoxItem, ActionItem by box {
        /**
         * Compares each field with the old item. For example, if only the rating goes from 3 to 4,
         * the Payload has just ratingChanged set to true. Returns null when the old item is not a
         * Model.
         */
        override fun changePayload(oldItem: Any): Any? {
            val oldModel = oldItem as? Model
            return if (oldModel != null) {
                Payload(
                    topTextChanged = oldModel.topText != topText,
                    bottomTextChanged = oldModel.bottomText != bottomText,
                    ratingChanged = oldModel.rating != rating,
                    boxChanged = oldModel.box != box
                )
            } else null
        }
    }

    private data class Payload(
        val topTextChanged : Boolean,
        val bottomTextChanged : Boolean,
        val ratingChanged : Boolean,
        val boxChanged : Boolean
    )

    /**
     * Written only through tryEmit, so the view listener never suspends; whether an event is kept
     * depends on the buffer that FlowFactory sets up.
     */
    private val ratingEvents: MutableSharedFlow<Int> = FlowFactory.create()

    val ratingFlow: Flow<Int>
        get() = ratingEvents

    override fun onCreateViewHolder(parent: ViewGroup): RatingViewHolder {
        return RatingViewHolder(parent.inflateLayout(layoutId)).apply {
            // The listener is attached once per holder, not on each bind, so one listener serves
            // every item this holder later shows.
            binding.ratingBar.setOnRatingChangedListener { onRatingChanged(it) }
        }
    }

    override fun onBindViewHolder(holder: RatingViewHolder, data: Model, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, position, payloads)
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            bindAll(holder, data)
        } else {
            bindChanges(holder, data, payloads)
        }
    }

    private fun bindAll(holder: RatingViewHolder, data: Model) {
        data.box.applyBoxStyle(holder.binding.root)
        holder.binding.topText.bindVisibleText(data.topText)
        holder.binding.bottomText.bindVisibleText(data.bottomText)
        holder.binding.ratingBar.rating = data.rating.toFloat()
    }

    private fun bindChanges(holder: RatingViewHolder, data: Model, payloads: List<Any>) {
        // Entries that are not a Payload are skipped, so a non-empty list without any Payload
        // rebinds nothing here. When there are several payloads, each one applies its own flags.
        val changePayloads: List<Payload> = payloads.mapNotNull { it as? Payload }
        changePayloads.forEach {
            if (it.topTextChanged) holder.binding.topText.bindVisibleText(data.topText)
            if (it.bottomTextChanged) holder.binding.bottomText.bindVisibleText(data.bottomText)
            if (it.boxChanged) data.box.applyBoxStyle(holder.binding.root)
            if (it.ratingChanged) holder.binding.ratingBar.rating = data.rating.toFloat()
        }
    }

    private class ItemMatcher : (Int, Any) -> Boolean {
        /**
         * Ignores the view type and matches every Model.
         */
        override fun invoke(type: Int, data: Any): Boolean {
            return data is Model
        }

        companion object {
            val MATCHER = ItemMatcher()
        }
    }

    private fun onRatingChanged(rating: Float) {
        // Float.toInt truncates toward zero, so 3.7 is emitted as 3.
        ratingEvents.tryEmit(rating.toInt())
    }

    class RatingViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = RatingItemBinding.bind(itemView)
    }
}
