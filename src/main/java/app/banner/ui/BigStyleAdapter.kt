package app.banner.ui

/**
 * Matches only SizedModel items whose size is BIG.
 */
class BigStyleAdapter : SizedAdapter(
    size = SizedAdapter.Size.BIG,
    isItemFor = { _, data, -> data is SizedAdapter.SizedModel && data.size == SizedAdapter.Size.BIG },
)
