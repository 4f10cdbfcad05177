/*
 * A toolbar view that inflates a layout holding a navigation icon, a title, an optional divider
 * and a horizontal list of menu items. XML attributes set the divider, title and icon once, at
 * construction. After that, callers supply delegates and items through setDelegates and
 * setMenuItems and set the title. They collect icon taps from getBackClicks and item taps from
 * observeDelegates.
 */
package app.fenrania.mobile.framework.uikit.components.views

import app.banner.ui.ActionAdapter
import app.adapter.MultiTypeAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding2.RecyclerEmptyBinding
import adapter.DelegateAdapter
import adapter.ListItem
import app.ui.ext.bindVisibleText
import app.ui.ext.resolveColorAttr
import app.flow.FlowFactory
import app.ui.R.drawable as ResourceIdsTwo
import app.ui.R.layout as LayoutIds
import app.ui.R.styleable as StyleableIds
import kotlinx.coroutines.flow.Flow
import app.ui.setupRecycler
import app.text.Clause
import theme.R

class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * View.inflate with a parent returns that parent, so the background colour is applied to this
     * Toolbar itself, and the binding finds its children from it.
     */
    private val binding = (View.inflate(context, LayoutIds.view_toolbar, this) as ViewGroup).let { view ->
        view.setBackgroundColor(context.resolveColorAttr(R.attr.backgroundLayer1))
        RecyclerEmptyBinding.bind(view)
    }
    private val backClicks = FlowFactory.create<Unit>()
    private val delegateSource = ActionAdapter()
    private val adapter = MultiTypeAdapter(delegateSource)

    init {
        // A clickable view consumes taps, so they do not fall through to views beneath the
        // toolbar.
        isClickable = true

        binding.icon.setOnClickListener(::onBackClicked)

        binding.recyclerView.setupRecycler(
            adapter,
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                // With stackFromEnd the horizontal items line up against the end edge.
                stackFromEnd = true
            },
            false
        )

        with(context.obtainStyledAttributes(attrs, StyleableIds.Toolbar)) {
            // The showDivider attribute controls whether the divider is shown; it is hidden by
            // default.
            val titleVisible = getBoolean(StyleableIds.Toolbar_showDivider, false)
            binding.toolbarDividerInternal.visibility = if (titleVisible) View.VISIBLE else View.GONE

            val textResource = getResourceId(StyleableIds.Toolbar_title, 0)
            if (textResource != 0) {
                binding.internalToolbarTitle.text = context.getString(textResource)
            }

            // Matches the attribute's integer against the NavigationIcon values; a missing value
            // (default -1) or an unknown one leaves the layout's own icon in place.
            val iconType = NavigationIcon.values().firstOrNull { it.value == getInt(StyleableIds.Toolbar_navigationIcon, -1) }
            if (iconType != null) {
                val iconResource = when(iconType) {
                    NavigationIcon.BACK -> ResourceIdsTwo.ic_back
                    NavigationIcon.CROSS -> ResourceIdsTwo.ic_cross
                    NavigationIcon.DOWN -> ResourceIdsTwo.ic_down
                }
                binding.icon.setImageResource(iconResource)
            }

            // The typed array must be recycled after reading, and only once all attributes have
            // been read.
            recycle()
        }
    }

    private fun onBackClicked(v: View) {
        backClicks.tryEmit(Unit)
    }

    /**
     * Emits the model of each menu item tapped, as passed on by the ActionAdapter.
     */
    fun observeDelegates(): Flow<ActionAdapter.ActionItemModel> = delegateSource.getClickRelay()

    fun getBackClicks(): Flow<Unit> = backClicks

    fun setTitle(textClause: Clause) {
        binding.internalToolbarTitle.bindVisibleText(textClause)
    }

    fun setDelegates(delegates: List<DelegateAdapter<*, *>>) {
        adapter.delegates.setDelegates(delegates)
    }

    fun setMenuItems(items: List<ListItem>) {
        adapter.updateItems(items)
    }

    fun setTitleAlpha(alpha: Float) {
        binding.internalToolbarTitle.setAlpha(alpha)
    }

    enum class NavigationIcon(val value: Int) {
        BACK(0),
        CROSS(1),
        DOWN(2)
    }

}
