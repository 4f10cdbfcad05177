package access

/** Who may open a content item: premium subscribers only, or everyone for free. */
sealed class AccessLevel {
    data object Premium : AccessLevel()
    data object Free : AccessLevel()
}
