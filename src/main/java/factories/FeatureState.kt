/*
 * Turns a LoadState of ContentLegalInfo into a BottomDialog configuration with a dismiss button.
 * buildDialog delegates to buildItems, which folds the state into one of three lists: placeholder
 * boxes while empty, an error item from StatusItemMapper on failure, or, once data arrives, a
 * title, a description with a clickable contact address and one row per legal item. Clickable text
 * carries a ContentLegalLinkParcel or a ContentLegalEmailParcel in its ClickData.
 */
package factories

import adapter.ListItem
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxRowDelegate
import app.banner.ui.TrackSelection.Model as TextItemModel
import app.legal.ContentLegalInfo
import app.legal.ContentLegalInfoItem
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.resources.R.string as ResourceIdsFour
import app.text.Clause
import app.text.ClickData
import app.text.TextStyle
import app.ui.ext.Dimens
import data.LoadState
import data.fold
import s9.singletonList
import spacing.Box
import spacing.BoxColor
import app.ui.R.attr as IconRes

class FeatureState(

  private val errorMapper: StatusItemMapper

) {

  /**
   * Rebuilds all items from the given state on every call; the dialog id and screen name stay
   * constant.
   */
  fun buildDialog(

    info: LoadState<ContentLegalInfo>

  ): BottomDialog.Configuration {

    val items = buildItems(info)

    return BottomDialog.Configuration(
      id = ID_CONTENT_LEGAL_INFO_DIALOG,
      items = items,
      addDismissButton = true,
      screenName = TAG_DIALOG_CONTENT_LEGAL_INFO
    )
  }

  /**
   * Generates the items for the dialog based on the loading state.
   */
  private fun buildItems(

    info: LoadState<ContentLegalInfo>

  ): List<ListItem> {

    // The second onData argument is unused. With data, the order is title, description, then legal
    // rows in source order; an empty items list still yields the two header sections.
    val items = info.fold(

      onEmpty = { placeholderItems() },

      onData = { content, _ ->

        listOf(
          buildTitleSection(),
          buildEmailSection()
        ) +

          content.items.map { item ->
            buildLinkSection(item)
          }
      },

      onError = { error ->
        errorItems(error)
      }

    )

    return items
  }

  /**
   * Placeholder list for loading state.
   */
  private fun placeholderItems(): List<ListItem> {

    // Three skeleton boxes with ids "0", "1" and "2" and 16 dp side margins, with no text.
    return (0 until 3).map { index ->

      BoxDelegateAdapter.Model(

        listId = index.toString(),

        box = Box()
          .setMarginHorizontal(
            Dimens.dp(16.toString().toInt())
          )
      )
    }
  }

  /**
   * Error item list for error state.
   */
  private fun errorItems(error: Throwable): List<ListItem> {

    // Passes isOffline and isCompact as false for every error; the mapper builds the item from the
    // throwable.
    return singletonList(

      errorMapper.errorItem(

        throwable = error,
        isOffline = false,
        isCompact = false
      )
    )
  }

  /**
   * Title section displayed at dialog header.
   */
  private fun buildTitleSection(): ListItem {

    val text = Clause.TextLocalisedClause(

      resId = ResourceIdsFour.legalTitle,

      color = BoxColor.ColorAttr(
        IconRes.titleColor
      ),

      style = TextStyle.Bold
    )

    return TextItemModel(

      listId = ID_DIALOG_TITLE,

      text = text,

      textAppearanceAttrRes = IconRes.titleAppearance,

      gravity = TextItemModel.Gravity.CENTER_HORIZONTAL,

      box = Box(

        marginTop = Dimens.dp(20.toString().toInt())

      ).setMarginHorizontal(
        Dimens.dp(16.toString().toInt())
      )
    )
  }

  /**
   * Section with inline email link.
   */
  private fun buildEmailSection(): ListItem {

    // Description and contacts are joined by this newline, which puts the contacts line under the
    // description. Only contacts is clickable and underlined, and it carries CONTACT_EMAIL in a
    // ContentLegalEmailParcel.
    val newline = Clause.TextClause("\n")

    val description =

      Clause.TextLocalisedClause(
        resId = ResourceIdsFour.legalDescription,

        color = BoxColor.ColorAttr(
          IconRes.bodyColor
        )
      )

    val contacts =

      Clause.TextLocalisedClause(

        resId = ResourceIdsFour.legalContacts,

        color = BoxColor.ColorAttr(
          IconRes.bodyColor
        ),

        style = TextStyle.Click(

          clickData = ClickData(

            id = ID_DIALOG_DESCRIPTION,

            parcel = ContentLegalEmailParcel(
              CONTACT_EMAIL
            )
          ),

          underlined = true
        )
      )

    val composite =

      Clause.CompositeClause(

        clauses = listOf(description, contacts),

        separator = newline
      )

    // Reuses ID_DIALOG_DESCRIPTION as the list id, the same value used as the click id above.
    return TextItemModel(

      listId = ID_DIALOG_DESCRIPTION,

      text = composite,

      gravity = TextItemModel.Gravity.CENTER_HORIZONTAL,

      box = Box(

        marginTop = Dimens.dp(10.toString().toInt()),
        marginBottom = Dimens.dp(20).toInt()

      ).setMarginHorizontal(
        Dimens.dp(16.toString().toInt())
      )
    )
  }

  /**
   * With a link, the title becomes underlined and clickable, with the link as its click id.
   * Without one, the title uses TextStyle.Default and the row parcel is null. listId is the
   * description, so items that share a description share an id.
   */
  private fun buildLinkSection(

    item: ContentLegalInfoItem

  ): ListItem {

    val link = item.link

    val argument =

      if (link != null)

        ContentLegalLinkParcel(
          link = link
        )

      else

        null

    val body =

      Clause.TextClause(
        text = item.description
      )

    val style =

      if (link == null)

        TextStyle.Default

      else

        TextStyle.Click(
          clickData = ClickData(
            id = link,
            parcel = ContentLegalLinkParcel(link)
          ),
          underlined = true
        )

    val title =

      Clause.TextClause(

        text = item.title,
        style = style
      )

    return BoxRowDelegate.Model(

      listId = item.description,
      parcel = argument,

      title = title,

      description = body
    )
  }

  /**
   * Companion object containing feature related constants.
   */
  companion object {

    /**
     * Fixed ids for the dialog and for its description and title items, plus the screen name and
     * the contact address used above.
     */
    private const val ID_CONTENT_LEGAL_INFO_DIALOG = "LEGAL_DIALOG_ID"

    private const val ID_DIALOG_DESCRIPTION = "LIST_ID_DIALOG_DESCRIPTION"

    private const val ID_DIALOG_TITLE = "LIST_ID_DIALOG_TITLE"

    private const val TAG_DIALOG_CONTENT_LEGAL_INFO = "ContentLegalDialog"

    private const val CONTACT_EMAIL = "support@company.example"

  }

  /**
   * Click argument carrying a link.
   */
  data class ContentLegalLinkParcel(

    val link: String

  )

  /**
   * Click argument carrying an email address.
   */
  data class ContentLegalEmailParcel(

    val email: String

  )

}
