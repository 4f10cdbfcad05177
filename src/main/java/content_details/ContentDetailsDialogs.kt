package content_details

import app.legal.ContentLegalInfo
import data.LoadState
import factories.FeatureState

/** The content page's bottom dialogs; the legal-info sheet is built by FeatureState. */
class ContentDetailsDialogs(private val featureState: FeatureState) {
    fun legalInfoDialog(info: LoadState<ContentLegalInfo>) = featureState.buildDialog(info)
}
