package v4

import app.filter2.Selectable
import app.filter2.deselectAll
import app.filter2.toggle

// The filter state calls the first commit's selectable-list helpers in these forms.
internal fun <T> deselectAll(options: List<Selectable<T>>) = options.deselectAll()

internal fun <T> List<Selectable<T>>.toggleItem(item: T) = toggle(item)
