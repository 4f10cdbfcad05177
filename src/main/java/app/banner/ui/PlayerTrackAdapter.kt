/*
 * Shows a player track row with a cover image, loading spinner, premium button, unsafe badge and a
 * rating line, and exposes clicks on the rating and premium views as two Unit flows.
 * onCreateViewHolder inflates the layout and the holder creates its view binding once. After that,
 * onBindViewHolder rebinds every view from the model on each call, whatever payloads it receives.
 * Subscribers of ratingClicks and premiumClicks learn that a click happened, not which row it came
 * from.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.flow.FlowFactory
import app.fenrania.view.inflateLayout
import app.ui.R.string as ResourceIdsFour
import app.ui.R.drawable as ResourceIdsTwo
import app.text.Clause
import app.ui.binding2.PlayerTrackBinding
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.ui.ext.combine
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow as MutableFlow
import image.Image
import app.ui.R.layout as LayoutIds
import spacing.BoxColor
import app.ui.R.attr as IconRes

public class PlayerTrackAdapter :
        DelegateAdapter<PlayerTrackAdapter.PlayerTrackModel, PlayerTrackAdapter.PlayerTrackHolder>(
                LayoutIds.player_track,
                { _: Int, data: Any -> data is PlayerTrackAdapter.PlayerTrackModel }
        ) {

    // The click listeners emit through tryEmit, so whether an event is kept while nobody collects
    // depends on how FlowFactory.create sets up the shared flow.
    private val _ratingClicks: MutableFlow<Unit> = FlowFactory.create()
    public val ratingClicks: Flow<Unit> = _ratingClicks

    private val _premiumClicks: MutableFlow<Unit> = FlowFactory.create()
    public val premiumClicks: Flow<Unit> = _premiumClicks

    override fun onBindViewHolder(holder: PlayerTrackHolder, data: PlayerTrackModel, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, position, payloads)
        // setClipToOutline makes the image draw only inside its view outline, such as a rounded
        // background shape.
        holder.binding.internalDelegatePlayerTrackImage.setClipToOutline(true)
        bindContent(holder, data)
        // Listeners are set again on each bind, replacing the ones left by the previous model
        // bound to this holder.
        holder.binding.internalDelegatePlayerRating.setOnClickListener { _ratingClicks.tryEmit(Unit) }
        holder.binding.internalDelegatePlayerPremiumButton.setOnClickListener { _premiumClicks.tryEmit(Unit) }
    }

    override fun onCreateViewHolder(parent: ViewGroup): PlayerTrackHolder {
        val view = parent.inflateLayout(layoutId)
        return PlayerTrackHolder(view)
    }

    private fun bindContent(holder: PlayerTrackHolder, data: PlayerTrackModel) {
        holder.binding.internalDelegatePlayerTrackImage.bindVisibleImage(data.image)
        holder.binding.internalDelegatePlayerTrackProgress.visibility = if (data.loading) View.VISIBLE else View.GONE
        holder.binding.internalDelegatePlayerPremiumButton.visibility = if (data.withPremiumCta) View.VISIBLE else View.GONE
        holder.binding.internalDelegatePlayerUnsafeIcon.visibility = if (data.showUnsafeBadge) View.VISIBLE else View.GONE

        // The rating line is an icon, the value and a trailing icon, handed to combine together
        // with a one-space text clause. A null rating counts as 0.0, so null, 0.0 or a negative
        // value shows the localised noRating text, while a rating of 4.5 is shown as the text 4.5.
        holder.binding.internalDelegatePlayerRating.bindVisibleText(listOf(
                Clause.IconClause(
                        drawableRes = ResourceIdsTwo.ratingIcon,
                        color = BoxColor.ColorAttr(IconRes.accent)
                ),
                when ((data.rating ?: 0.0) > 0.00) {
                    true -> Clause.TextClause(data.rating.toString())
                    else -> Clause.TextLocalisedClause(ResourceIdsFour.noRating)
                },
                Clause.IconClause(
                        drawableRes = ResourceIdsTwo.ratingTrailingIcon,
                        color = BoxColor.ColorAttr(IconRes.secondary)
                )
        ).combine(Clause.TextClause(" ")))
    }

    public class PlayerTrackHolder(itemView: View) : DelegateViewHolder(itemView) {
        public val binding: PlayerTrackBinding = PlayerTrackBinding.bind(itemView)
    }

    // As a data class, its equality and hashCode cover all six properties; only toString is
    // overridden.
    public data class PlayerTrackModel(
            override val listId: String,
            val image: Image,
            val rating: Double?,
            val withPremiumCta: Boolean,
            val loading: Boolean,
            val showUnsafeBadge: Boolean
    ) : ListItem {
        override fun toString(): String {
            return "Model(listId=$listId, image=$image, rating=$rating, withPremiumCta=$withPremiumCta, loading=$loading, showUnsafeBadge=$showUnsafeBadge)"
        }
    }
}
