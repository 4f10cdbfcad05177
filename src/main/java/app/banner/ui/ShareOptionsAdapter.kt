/*
 * Shows three share buttons and reports which one was tapped as a ShareTarget through clicks.
 * Listeners are attached once per holder in onCreateViewHolder, and each emits a fixed target. The
 * bound Model only supplies box styling in onBindViewHolder.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import binding.ShareOptionBinding
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import app.flow.FlowFactory
import app.ui.ext.applyBoxStyle
import kotlinx.coroutines.flow.Flow
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import app.fenrania.view.inflateLayout

/**
 * Адаптер кнопок шеринга. Не несёт состояния — просто эмитит [Model.ShareTarget] при нажатии
 * на одну из трёх кнопок.
 */
class ShareOptionsAdapter : DelegateAdapter<ShareOptionsAdapter.Model, ShareOptionsAdapter.ShareOptionViewHolder>(
    LayoutIds.share_options,
    ShareOptionsAdapter.ShareItemMatcher
) {
    /**
     * Only the three button listeners emit here, and collectors receive the target, not the Model
     * or its listId.
     */
    private val mutableClicks = FlowFactory.create<Model.ShareTarget>()
    val clicks: Flow<Model.ShareTarget> = mutableClicks

    override fun onCreateViewHolder(parent: ViewGroup): ShareOptionViewHolder {
        // Listeners are attached here rather than in bind, so rebinds never replace them. The
        // emitted value depends only on which button was tapped.
        return ShareOptionViewHolder(parent.inflateLayout(layoutId)).apply {
            binding.vk.setOnClickListener { mutableClicks.tryEmit(Model.ShareTarget.VK) }
            binding.instagram.setOnClickListener { mutableClicks.tryEmit(Model.ShareTarget.INSTAGRAM) }
            binding.telegram.setOnClickListener { mutableClicks.tryEmit(Model.ShareTarget.TELEGRAM) }
        }
    }

    override fun onBindViewHolder(
        holder: ShareOptionViewHolder,
        data: Model,
        i: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, i, payloads)
        // Box style is the only per-item state applied, and it is reapplied on every bind,
        // payloads or not.
        data.box.applyBoxStyle(holder.binding.root)
    }

    class ShareOptionViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = ShareOptionBinding.bind(itemView)
    }

    data class Model(
        override val listId: String,
        val box: Box
    ) : BoxItem, ActionItem by box {
        enum class ShareTarget { VK, INSTAGRAM, TELEGRAM }
    }

    /**
     * Claims any Model at any position.
     */
    private object ShareItemMatcher : (Int, Any) -> Boolean {
        override fun invoke(position: Int, data: Any): Boolean {
            return data is Model
        }
    }
}
