package ext

import app.text.Clause
import app.ui.ext.combine
import app.ui.ext.list
import spacing.Box
import spacing.BoxItem
import spacing.Divider
import spacing.Spacing

/** The clauses joined with the default separator (a space). */
fun List<Clause>.combineWithDefaults(): Clause = combine()

/** The rows boxed as one group (top, middle and bottom places), with dividers where [spacing] asks for them. */
fun <T : BoxItem> List<T>.applyBoxToList(box: Box, spacing: Spacing): List<T> = list(box, if (spacing.showDividers) Divider() else null)
