/*
 * Renders a list sub-header row with a styled start label and an optional trailing area, which is
 * either a text label with an icon or a horizontal list of action items. The Model is compared
 * with the previous item into a Payload of four change flags. onBindViewHolder then binds every
 * part, or only the flagged parts. Action items go through a nested MultiTypeAdapter built from
 * the delegates given to this delegate, and each holder connects that adapter to its RecyclerView
 * only while attached to the window. Taps on the row, on the end label and on spans inside the end
 * label go to three separate flows.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter
import app.flow.FlowFactory
import app.fenrania.view.inflateLayout
import app.text.Clause
import app.text.ClickData
import android.text.method.LinkMovementMethod
import app.ui.binding2.SubHeaderBinding
import app.ui.ext.Dimens
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.ui.ext.cancelTagJob
import app.ui.ext.resolveAttrResId
import app.ui.ext.resolveColorAttr
import app.ui.ext.updateTagState
import app.ui.setupRecycler
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import kotlinx.coroutines.flow.Flow
import image.Image
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.Listable
import app.ui.R.attr as IconRes

/**
 * delegates is handed to every view holder, so each row's nested action list is built from the
 * same set of item renderers; with the default, the nested adapter is built from an empty array.
 */
class SubHeaderDelegate(
    private val delegates: List<DelegateAdapter<*, *>> = emptyList()
) :
    DelegateAdapter<SubHeaderDelegate.Model, SubHeaderDelegate.SubHeaderViewHolder>(
        LayoutIds.sub_header,
        SubHeaderMatcher
    ) {

    // ===== Model =====
    data class Model(
        override val listId: String,
        override val parcel: Any? = null,
        val startLabel: Clause,
        val endItem: EndItem? = null, // text OR action items
        val box: Box = Box(),
        val headerStyle: HeaderStyle = HeaderStyle.H2
    ) : ListItem, Listable, ActionItem by box {
        /**
         * Compares each field with the previous item and returns null when the old item is not a
         * Model. A Payload comes back even when all four flags are false, and bindPayloads then
         * rebinds nothing.
         */
        override fun changePayload(oldItem: Any): Any? {
            val old = oldItem as? Model ?: return null
            return Payload(
                startLabelChanged = old.startLabel != startLabel,
                endItemChanged = old.endItem != endItem,
                boxChanged = old.box != box,
                headerStyleChanged = old.headerStyle != headerStyle
            )
        }

        enum class HeaderStyle { H1, H2 }

        /**
         * Trailing content of the row: Text fills the end label and its optional icon, Actions
         * fills the horizontal menu list, and a null endItem shows neither.
         */
        sealed class EndItem {
            data class Text(
                val text: Clause?,
                val icon: Image? = null
            ) : EndItem()

            data class Actions(
                val items: List<ListItem>
            ) : EndItem()
        }
    }


    // ===== Payload =====
    data class Payload(
        val startLabelChanged: Boolean,
        val endItemChanged: Boolean,
        val boxChanged: Boolean,
        val headerStyleChanged: Boolean
    )

    /**
     * Gets the bound Model when the row container is tapped; the Boolean returned by tryEmit is
     * ignored at every call site.
     */
    private val menuClicks = FlowFactory.create<Model>()
    fun getMenuClicks(): Flow<Model> = menuClicks

    /**
     * Gets ClickData from spans inside the end label text, passed in through the callback given to
     * bindVisibleText.
     */
    private val itemClicks = FlowFactory.create<ClickData>()
    fun getItemClicks(): Flow<ClickData> = itemClicks
    /**
     * Gets the bound Model when the end label view itself is tapped.
     */
    private val labelClicks = FlowFactory.create<Model>()
    fun getLabelClicks(): Flow<Model> = labelClicks
    // ===== Matcher =====
    private object SubHeaderMatcher : ((Int, Any) -> Boolean) {
        /**
         * The position is not used; any Model instance is handled by this delegate.
         */
        override fun invoke(position: Int, item: Any): Boolean = item is Model
    }

    // ===== ViewHolder =====
    class SubHeaderViewHolder(itemView: View, delegates: List<DelegateAdapter<*, *>>) :
        DelegateViewHolder(itemView) {
        val binding = SubHeaderBinding.bind(itemView)

        /**
         * Each holder owns one nested adapter, reused across rebinds; submitItems replaces its
         * contents with the current Actions list.
         */
        private val adapter = MultiTypeAdapter(*delegates.toTypedArray())

        init {
            // مهم: ClickableSpan صدا بده
            binding.internalDelegateListSubHeaderEndLabel.movementMethod = LinkMovementMethod.getInstance()
            // Action items are laid out horizontally, in normal order, not reversed.
            binding.internalDelegateListSubHeaderMenu.setupRecycler(adapter, layoutManager = LinearLayoutManager(itemView.context,LinearLayoutManager.HORIZONTAL,false))
        }

        /**
         * Called when the row enters the window. Together with detach, this means the menu
         * RecyclerView holds the nested adapter only while the row is attached.
         */
        fun attach() {
            binding.internalDelegateListSubHeaderMenu.adapter = adapter
        }

        fun detach() {
            binding.internalDelegateListSubHeaderMenu.adapter = null
        }

        /** ─────────────────────────────────────────────
         * Submit items into adapter
         * ───────────────────────────────────────────── **/
        fun submitItems(items: List<ListItem>) {
            adapter.updateItems(items)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): SubHeaderViewHolder =
        SubHeaderViewHolder(
            itemView = parent.inflateLayout(LayoutIds.sub_header),
            delegates = delegates
        )

    /**
     * The superclass handler runs first, then the nested adapter is reconnected.
     */
    override fun onViewAttachedToWindow(holder: SubHeaderViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.attach()
    }

    override fun onViewDetachedFromWindow(holder: SubHeaderViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.detach()
    }


    // ===== Binding =====
    private fun bindHeaderStyle(holder: SubHeaderViewHolder, style: Model.HeaderStyle) {
        // The style is mapped to a theme attribute and resolved to a resource id: H1 uses
        // textAppearanceHeadline1 and H2 uses textAppearanceHeadline2.
        TextViewCompat.setTextAppearance(
            holder.binding.internalDelegateListSubHeaderStartLabel,
            holder.binding.root.context.resolveAttrResId(
                when (style) {
                    Model.HeaderStyle.H1 -> com.google.android.material.R.attr.textAppearanceHeadline1
                    Model.HeaderStyle.H2 -> com.google.android.material.R.attr.textAppearanceHeadline2
                }
            )
        )
        // This runs after the text appearance is applied, because an appearance can carry its own
        // text color; subHeaderTextColor therefore wins.
        holder.binding.internalDelegateListSubHeaderStartLabel.setTextColor(holder.binding.root.context.resolveColorAttr(IconRes.subHeaderTextColor))
    }

    /**
     * Full bind. The end item is bound without animation, unlike the payload path.
     */
    private fun bindAll(holder: SubHeaderViewHolder, data: Model) {
        data.box.applyBoxStyle(holder.itemView)
        holder.binding.internalDelegateListSubHeaderStartLabel.bindVisibleText(data.startLabel)
        bindHeaderStyle(holder, data.headerStyle)
        bindEndItem(holder, data.endItem, false)
    }

    private fun bindEndItem(
        holder: SubHeaderViewHolder,
        endItem: Model.EndItem?,
        animate: Boolean,
    ) {
        // Visibility is decided first from the end item type, so either the label or the menu is
        // shown, or neither when endItem is null.
        with(holder.binding) {
            // 1) Visibility اولیه با فلگ‌ها (بدون ارتفاع مصرفی وقتی False)
            internalDelegateListSubHeaderEndLabel.isVisible = endItem is Model.EndItem.Text
            internalDelegateListSubHeaderMenu.isVisible = endItem is Model.EndItem.Actions

            // 4) مقداردهی هر سکشن (فقط سکشنِ روشن است که ارتفاع دارد)
            hideEndLabel(holder)
            // hideEndLabel runs before the branch and cancels the label's tag job and clears the
            // icon. A Text item therefore rebinds from an empty icon, and switching to Actions
            // leaves no old icon behind.
            when (endItem) {
                is Model.EndItem.Actions -> {
                    holder.submitItems(endItem.items)
                }


                is Model.EndItem.Text -> {
                    // The same dp16 value is applied to all four sides through updateTagState
                    // before the text is bound.
                    padEndLabel(holder)
                    internalDelegateListSubHeaderEndLabel.bindVisibleText(endItem.text) {
                        itemClicks.tryEmit(it)
                    }
                    internalDelegateListSubHeaderEndLabelIcon.bindVisibleImage(endItem.icon, animate = animate)

                }

                null -> {
                    hideEndLabel(holder)
                }
            }
        }
    }

    private fun hideEndLabel(holder: SubHeaderViewHolder) {
        with(holder.binding) {
            internalDelegateListSubHeaderEndLabel.cancelTagJob()
            internalDelegateListSubHeaderEndLabelIcon.bindVisibleImage(null, animate = false)
        }
    }

    private fun padEndLabel(holder: SubHeaderViewHolder) {
        with(holder.binding) {
            val dp16 = Dimens.dp(16)
            internalDelegateListSubHeaderEndLabel.updateTagState(top = dp16, bottom = dp16, start = dp16, end = dp16)
        }
    }


    /**
     * Only Payload entries are read; any other payload object is skipped. Each Payload applies its
     * own flags, so a part flagged in two payloads is rebound twice.
     */
    private fun bindPayloads(
        holder: SubHeaderViewHolder,
        data: Model,
        payloads: List<Any>
    ) {
        payloads.filterIsInstance<Payload>().forEach {
            if (it.startLabelChanged) holder.binding.internalDelegateListSubHeaderStartLabel.bindVisibleText(data.startLabel)
            // animate is true here, so an icon change that comes from a diff is animated.
            if (it.endItemChanged) bindEndItem(holder, data.endItem, true)
            if (it.boxChanged) data.box.applyBoxStyle(holder.itemView)
            if (it.headerStyleChanged) bindHeaderStyle(holder, data.headerStyle)
        }
    }


    override fun onBindViewHolder(
        holder: SubHeaderViewHolder,
        data: Model,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
        // An empty payload list means a full bind. For example, Payload(false, true, false, false)
        // runs only bindEndItem.
        if (payloads.isEmpty()) bindAll(holder, data) else bindPayloads(holder, data, payloads)
        // Listeners are set again on every bind, partial ones included, so each lambda captures
        // the data passed to this call rather than the Model from an earlier bind.
        holder.binding.internalDelegateListSubHeaderContainer.setOnClickListener {
            menuClicks.tryEmit(data)
        }

        holder.binding.internalDelegateListSubHeaderEndLabel.setOnClickListener {
            labelClicks.tryEmit(data)
        }
    }

    companion object
}
