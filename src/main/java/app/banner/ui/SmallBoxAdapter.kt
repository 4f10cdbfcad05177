/*
 * Box adapter that claims only BoxModel items whose type is SMALL.
 */
package app.banner.ui

class SmallBoxAdapter :
  BoxAdapter(
    SizedAdapter.Size.SMALL,
    { _, data -> data is BoxAdapter.BoxModel && data.type == SizedAdapter.Size.SMALL }
  )
