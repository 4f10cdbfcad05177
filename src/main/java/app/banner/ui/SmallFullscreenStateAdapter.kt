/*
 * SizedAdapter that claims only SizedModel items whose type is SMALL.
 */
package app.banner.ui

class SmallFullscreenStateAdapter :
  SizedAdapter(
    SizedAdapter.Size.SMALL,
    { _, data -> data is SizedAdapter.SizedModel && data.type == SizedAdapter.Size.SMALL }
  )
