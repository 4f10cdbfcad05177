/*
 * Binds download list rows. Each DownloadItem carries a list id, a download state and a Box style,
 * and its view holder applies the style to the row root and the state to the state view. When a
 * list item is replaced, DownloadItem reports which of state and box differ, so rebinding can
 * touch only those parts. Taps on the state view are pushed into a flow that callers read through
 * clickEvents.
 */
package download.ui

import android.view.View
import app.flow.FlowFactory
import app.fenrania.mobile.feature.player.ui.DownloadState
import app.ui.ext.applyBoxStyle
import app.fenrania.view.inflateLayout
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import app.fenrania.R
import databinding.ItemDownloadBinding
import kotlinx.coroutines.flow.Flow
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem

/**
 * The second constructor argument claims a list item for this adapter only when that item is a
 * DownloadItem.
 */
class DownloadAdapter() : DelegateAdapter<DownloadAdapter.DownloadItem, DownloadAdapter.DownloadViewHolder>(
    R.layout.item_download,
    { _, data -> data is DownloadItem }
) {

    private val clicks = FlowFactory.create<DownloadItem>()

    fun clickEvents(): Flow<DownloadItem> = clicks

    class DownloadViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding: ItemDownloadBinding = ItemDownloadBinding.bind(itemView)
    }

    class DownloadItem(
        override val listId: String,
        val downloadUiState: DownloadState,
        val box: Box
    ) : BoxItem, ActionItem by box {
        /**
         * Returns null when the old item is not a DownloadItem. Otherwise it flags which fields
         * differ: for example, the same state with a new box gives DownloadPayload(false, true).
         */
        override fun changePayload(oldItem: Any): Any? {
            val old = oldItem as? DownloadItem ?: return null
            val download = old.downloadUiState != downloadUiState
            val boxState = old.box != box
            return DownloadPayload(download, boxState)
        }

        /**
         * Equality covers all three fields, so a change to state or box makes items differ even
         * when their listId is the same.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadItem) return false

            if (listId != other.listId) return false
            if (downloadUiState != other.downloadUiState) return false
            if (box != other.box) return false

            return true
        }

        override fun hashCode(): Int {
            var result = listId.hashCode()
            result = 31 * result + downloadUiState.hashCode()
            result = 31 * result + box.hashCode()
            return result
        }

        override fun toString(): String =
            "Model(listId=$listId, downloadUiState=$downloadUiState, box=$box)"
    }

    private fun bindFull(holder: DownloadViewHolder, data: DownloadItem) {
        data.box.applyBoxStyle(holder.binding.root)
        holder.binding.downloadStateView.setState(data.downloadUiState)

    }


    override fun onCreateViewHolder(parent: android.view.ViewGroup): DownloadViewHolder {
        return DownloadViewHolder(parent.inflateLayout(layoutId))
    }

    override fun onBindViewHolder(
        holder: DownloadViewHolder,
        data: DownloadItem,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
        // With no payloads, both style and state are applied. Otherwise only the flagged parts are
        // updated.
        if (payloads.isEmpty()) {
            bindFull(holder, data)
        } else {
            bindPayloads(holder, data, payloads)
        }
        // The listener is set again on every bind, so a tap emits the item currently bound rather
        // than an earlier one.
        holder.binding.downloadStateView.setOnClickListener {
            clicks.tryEmit(data)
        }

    }

    private fun bindPayloads(holder: DownloadViewHolder, data: DownloadItem, payloads: List<Any>) {
        // Payloads of other types are ignored, and when there are several payloads, each applies
        // its own flagged updates.
        payloads.filterIsInstance<DownloadPayload>().forEach { payload ->
            if (payload.downloadStateChanged) {
                holder.binding.downloadStateView.setState(data.downloadUiState)
            }
            if (payload.boxChanged) {
                data.box.applyBoxStyle(holder.binding.root)
            }
        }

    }

    // Compared by value, so two payloads with the same flags are equal.
    private class DownloadPayload(
        val downloadStateChanged: Boolean,
        val boxChanged: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadPayload) return false

            if (downloadStateChanged != other.downloadStateChanged) return false
            if (boxChanged != other.boxChanged) return false

            return true
        }

        override fun hashCode(): Int {
            var result = downloadStateChanged.hashCode()
            result = 31 * result + boxChanged.hashCode()
            return result
        }

        override fun toString(): String =
            "Payload(downloadStateChanged=$downloadStateChanged, boxChanged=$boxChanged)"
    }
}
