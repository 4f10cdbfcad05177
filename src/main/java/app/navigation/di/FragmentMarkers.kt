package app.navigation.di

/** A fragment over which the bottom bar overlay shows. */
interface SubscriptionsInteractor

/** A fragment whose start leaves the overlay as it is. */
interface IgnoredFragment

/** A fragment whose view takes the bottom insets too. */
interface BottomInsetsFragment
