/*
 * Configures a SizedAdapter that accepts only SizedModel items sized BIG.
 */
package app.banner.ui

class BigStyleAdapter : SizedAdapter(
    type = SizedAdapter.Size.BIG,
    rule = { _, data, -> data is SizedAdapter.SizedModel && data.type == SizedAdapter.Size.BIG },
)
