/*
 * Builds loading-state list items for content sections: every card is a BoxAdapter.BoxModel whose
 * parcel is the EmptyImage marker, sized and spaced by BoxFactory. buildCardList gives a header
 * plus one nested list of cards, while buildStoriesList gives a header plus a flat run of cards
 * shaped by the LayoutMode. Item ids are derived from the caller's listId.
 */
package factories

import adapter.ListItem
import app.banner.ui.BoxAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.NestedListAdapter
import app.banner.ui.SizedAdapter
import app.ui.ext.Dimens
import layout.LayoutMode
import s9.singletonList
import spacing.Box
import spacing.Box.BoxPosition
import spacing.BoxFactory
import sizing.Height
import sizing.Width

class ContentSectionLoadingMapper(

  private val boxFactory: BoxFactory
) {

  object EmptyImage

  private companion object {

    const val PLACE_HOLDER =
      "_header}"

    private const val SMALL_COLUMNS = 3

    private const val BIG_COLUMNS = 4

    private const val ROWS = 2

    private const val ART_OFFSET = 4

    private const val BIG_ART_OFFSET = 12

  }

  /**
   * Returns exactly two items: a header with id listId plus PLACE_HOLDER, then a nested list of
   * SMALL_COLUMNS cards, with ids "feed_0", "feed_1", "feed_2" for listId "feed".
   */
  fun buildCardList(

    listId: String,
    cardWidth: Width = Width.WIDTH_128,
    cardHeight: Height = Height.HEIGHT_128

  ): List<ListItem> {

    val title = BoxItemDelegate.BoxItemModel(

      listId = listId + PLACE_HOLDER

    )

    val items = (0 until SMALL_COLUMNS).map { index ->

      BoxAdapter.BoxModel(

        listId = listId + "_" + index,

        parcel = EmptyImage,

        box = boxFactory.createRowBox(

          index = index,
          count = SMALL_COLUMNS - 0,
          boxPosition = BoxPosition.Single()
        ),

        width = cardWidth,
        height = cardHeight,
        type = SizedAdapter.Size.BIG
      )
    }

    // The nested list gets a 4 dp top margin and a 12 dp bottom margin.
    val list = NestedListAdapter.Model(

      listId = listId,

      items = items,

      box = Box(

        marginTop = Dimens.dp(ART_OFFSET),
        marginBottom = Dimens.dp(BIG_ART_OFFSET)
      )
    )

    return listOf(title, list)
  }

  /**
   * The header keeps listId unchanged, then BIG_COLUMNS cards follow: GridMode gives buildBigCard
   * and ListMode gives buildSmallCard. The when has no else branch, so a new LayoutMode subtype
   * would not compile here.
   */
  fun buildStoriesList(

    listId: String,
    storiesLayout: LayoutMode

  ): List<ListItem> {

    val title = singletonList(

      BoxItemDelegate.BoxItemModel(
        listId = listId
      )
    )

    val items = (0 until BIG_COLUMNS).map { index ->

      when (storiesLayout) {

        is LayoutMode.GridMode ->
          buildBigCard(
            listId = listId,
            position = index
          )

        is LayoutMode.ListMode ->
          buildSmallCard(
            listId = listId,
            position = index
          )
      }
    }

    return listOf(title, items).flatten()
  }

  private fun buildBigCard(

    listId: String,
    position: Int

  ): ListItem {

    return BoxAdapter.BoxModel(

      listId = listId + "_" + position,

      parcel = EmptyImage,

      box = boxFactory.createBox(

        index = position,

        count = ROWS,

        columns = BIG_COLUMNS
      ),

      width = Width.STRETCH,
      height = Height.HEIGHT_64,
      type = SizedAdapter.Size.BIG
    )
  }

  /**
   * Uses the same ids as buildBigCard, so switching layout keeps ids stable; it differs only in
   * using a column box and the SMALL size.
   */
  private fun buildSmallCard(

    listId: String,
    position: Int

  ): ListItem {

    return BoxAdapter.BoxModel(

      listId = listId + "_" + position,

      parcel = EmptyImage,

      box = boxFactory.createColumnBox(

        index = position,

        count = BIG_COLUMNS,

        boxPosition = BoxPosition.Single()
      ),

      width = Width.STRETCH,
      height = Height.HEIGHT_64,
      type = SizedAdapter.Size.SMALL
    )
  }

}
