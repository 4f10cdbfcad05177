/*
 * Turns the About screen's domain state into a flat list of UI items. map builds two groups. The
 * first holds a header with the app logo, the title and the version string from the state, then a
 * share-options item. The second holds three navigation rows for terms, privacy policy and
 * feedback, each ending in a forward arrow. The rows go through groupInBox with a padded, margined
 * Box and a Divider. Both groups are then flattened into one list for UiState.
 */
package app.fenrania.mobile.feature.account.ui.screens.about

import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.AboutPresenter
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.UiState
import app.ui.ext.Dimens
import app.ui.ext.list as groupInBox
import image.Image.ResourceImage
import kit.R as KitR
import app.fenrania.mobile.feature.account.ui.screens.DetailedRowItem
import app.fenrania.mobile.feature.account.ui.screens.RowEndLabel
import app.fenrania.mobile.feature.account.ui.screens.HeaderItem
import app.fenrania.mobile.feature.account.ui.screens.ShareOptionItem
import resources.R
import spacing.Box
import spacing.Divider
import app.fenrania.mobile.feature.account.ui.screens.ColorAttr
import app.text.Clause
import app.text.Clause.IconClause
import app.text.Clause.TextClause
import app.text.Clause.TextLocalisedClause
import app.fenrania.mobile.feature.account.ui.screens.*

internal class AboutPresenterImpl : AboutPresenter {

    // Keeps no state between calls, and the only value it reads from the state is appVersion.
    override fun map(
        state: DomainState
    ): UiState {
        // The order here is the on-screen order: the header group comes first, and within the
        // rows, terms comes before privacy policy, which comes before feedback.
        val tabs = listOf(
            listOf(
                HeaderItem(
                    id = LIST_ID_HEADER,
                    rawIconRes = ResourceImage(
                        value = R.drawable.ic_app_logo,
                        drawableColor = ColorAttr(attr = KitR.attr.kitColorFixSquaredCloud)
                    ),
                    labelTitle = TextLocalisedClause(
                        resId = R.string.screen_about_title
                    ),
                    bodyLabel = TextClause(state.appVersion),
                    layoutParams = Box().marginVertical(Dimens(20))
                ),
                ShareOptionItem(
                    id = LIST_ID_SOCIALS,
                    layoutParams = Box(paddingBottom = Dimens(40))
                )
            ),
            listOf(
                DetailedRowItem(
                    id = LIST_ID_TERMS,
                    labelTitle = TextLocalisedClause(
                        resId = R.string.screen_about_terms
                    ),
                    endItem = RowEndLabel(
                        label = forwardArrow()
                    )
                ),
                DetailedRowItem(
                    id = LIST_ID_PRIVACY_POLICY,
                    labelTitle = TextLocalisedClause(
                        resId = R.string.screen_about_privacy_policy
                    ),
                    endItem = RowEndLabel(
                        label = forwardArrow()
                    )
                ),
                DetailedRowItem(
                    id = LIST_ID_FEEDBACK,
                    labelTitle = TextLocalisedClause(
                        resId = R.string.screen_about_feedback
                    ),
                    endItem = RowEndLabel(
                        label = forwardArrow()
                    )
                ),
            ).groupInBox(
                Box(container = Box.BoxColor.None())
                    .paddingHorizontal(Dimens(12))
                    .paddingVertical(Dimens(16))
                    .marginHorizontal(Dimens(16)),
                Divider()
            )
        )

        // flatten joins the groups in order, so the two header-group items come first, followed by
        // whatever groupInBox produced for the three rows.
        return UiState(
            tabs
                .flatten()
        )
    }

    // Shared trailing icon for every row, tinted with the kit's tertiary text colour attribute.
    private fun forwardArrow(): Clause {
        return IconClause(
            resId = R.drawable.ic_forward_arrow_8dp,
            color = ColorAttr(KitR.attr.kitTextTertiary)
        )
    }

    // Gives each list item its own id, so the header, the socials item and each of the three rows
    // can be told apart.
    private companion object {
        const val LIST_ID_HEADER = "LIST_ID_HEADER"
        const val LIST_ID_SOCIALS = "LIST_ID_SOCIALS"
        const val LIST_ID_TERMS = "LIST_ID_TERMS"
        const val LIST_ID_PRIVACY_POLICY = "LIST_ID_PRIVACY_POLICY"
        const val LIST_ID_FEEDBACK = "LIST_ID_FEEDBACK"
    }

}
