/*
 * Configures a BoxAdapter that accepts only BoxModel items sized BIG.
 */
package app.banner.ui

class BigBoxAdapter : BoxAdapter(
    type = SizedAdapter.Size.BIG,
    rule = { _, data, -> data is BoxAdapter.BoxModel && data.type == SizedAdapter.Size.BIG },
)
