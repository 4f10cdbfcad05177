/*
 * Shows a four-button sign-in row and turns button taps into a stream of providers. Every view
 * holder writes to one shared flow, which callers read through clicks. With no payloads, a bind
 * applies the model's box styling in full. Otherwise it reapplies the styling only when a Payload
 * built by changePayload reports that the box differs.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.flow.FlowFactory
import app.fenrania.view.inflateLayout
import app.ui.binding2.FourButtonBinding
import app.ui.ext.applyBoxStyle
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem

internal class SignInOptionsAdapter :
        DelegateAdapter<SignInOptionsAdapter.SignInModel, SignInOptionsAdapter.SignInViewHolder>(
            LayoutIds.four_button_control,
            SignInOptionsAdapter.SignInModelMatcher
        ) {
    /**
     * There is one flow for the whole adapter, so taps from every row arrive on the same stream
     * with nothing to tell the rows apart.
     */
    private val mutableClicks: MutableSharedFlow<SignInModel.Provider> = FlowFactory.create()
    val clicks: Flow<SignInModel.Provider>
        get() = mutableClicks

    override fun onBindViewHolder(
        holder: SignInViewHolder,
        data: SignInModel,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
        if (payloads.isEmpty()) {
            bindBox(holder, data)
        } else {
            bindPayloads(holder, data, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): SignInViewHolder {
        return SignInViewHolder(parent.inflateLayout(layoutId), mutableClicks)
    }

    private fun bindPayloads(
        holder: SignInViewHolder,
        data: SignInModel,
        payloads: List<Any>
    ) {
        // Payloads of other types are skipped. With several Payloads, the styling is applied once
        // for each Payload whose boxChanged is true.
        payloads.filterIsInstance<Payload>().forEach { payload ->
            if (payload.boxChanged) {
                data.box.applyBoxStyle(holder.itemView)
            }
        }
    }

    private fun bindBox(holder: SignInViewHolder, data: SignInModel) {
        data.box.applyBoxStyle(holder.itemView)
    }

    private data class Payload(val boxChanged: Boolean)

    internal class SignInViewHolder(
        itemView: View,
        clicks: MutableSharedFlow<SignInModel.Provider>
    ) : DelegateViewHolder(itemView) {

        private val binding = FourButtonBinding.bind(itemView)

        init {
            with(binding) {
                // The buttons map to providers as first EMAIL, second FACEBOOK, third GOOGLE and
                // fourth VK. tryEmit never suspends and its result is ignored, so whether a tap
                // gets through when the flow cannot take it at once depends on how
                // FlowFactory.create sets up the flow.
                fourthButton.setOnClickListener { clicks.tryEmit(SignInModel.Provider.VK) }
                firstButton.setOnClickListener { clicks.tryEmit(SignInModel.Provider.EMAIL) }
                secondButton.setOnClickListener { clicks.tryEmit(SignInModel.Provider.FACEBOOK) }
                thirdButton.setOnClickListener { clicks.tryEmit(SignInModel.Provider.GOOGLE) }
            }
        }
    }

    data class SignInModel(override val listId: String, val box: Box) :
            BoxItem, ActionItem by box {
        enum class Provider {
            VK,
            GOOGLE,
            EMAIL,
            FACEBOOK,
            APPLE
        }

        /**
         * If the old item has the same box, this gives Payload(false), and bindPayloads then does
         * nothing. A different box gives Payload(true). An old item of another type yields null.
         */
        override fun changePayload(oldItem: Any): Any? = (oldItem as? SignInModel)
                ?.let { old ->
                    Payload(old.box != box)
                }

        override fun toString(): String = "Model(listId=$listId, box=$box)"
    }

    private object SignInModelMatcher : (Int, Any?) -> Boolean {
        override fun invoke(p1: Int, p2: Any?): Boolean {
            return p2 is SignInModel
        }
    }

    companion object
}
