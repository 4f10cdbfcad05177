package content_details

import app.banner.ui.SingleButtonAdapter.SingleButtonModel
import app.banner.ui.TwoButtonAdapter.TwoButtonModel
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.legal.ContentLegalInfo
import app.text.Clause
import data.LoadState
import factories.FeatureState
import resources.R.string as Strings
import spacing.Box

/** The content page's bottom dialogs; the legal-info sheet is built by FeatureState. */
class ContentDetailsDialogs(private val featureState: FeatureState) {
    fun legalInfoDialog(info: LoadState<ContentLegalInfo>) = featureState.buildDialog(info)

    /** Cancel/confirm of a whole download; the button ids are those the cache flows filter on. */
    fun downloadConfirmDialog() = BottomDialog.Configuration(
        "ContentDownloadDialog",
        listOf(
            TwoButtonModel(
                "DELETE_CACHE_BUTTONS_ITEM_ID",
                SingleButtonModel("DELETE_CACHE_CANCEL_BUTTON_ITEM_ID", Clause.TextLocalisedClause(Strings.content_download_cancel), Box()),
                SingleButtonModel("DELETE_CACHE_CONFIRM_BUTTON_ITEM_ID", Clause.TextLocalisedClause(Strings.content_download_confirm), Box(), Button.ButtonStyle.Primary),
                Box(),
            ),
        ),
    )
}
