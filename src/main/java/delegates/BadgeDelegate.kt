package delegates

/** The Account tab's list names the profile header's placeholder delegate so. */
typealias BadgeDelegate = adapters.LoadingHeaderDelegate
