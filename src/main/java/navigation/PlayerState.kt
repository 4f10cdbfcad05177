package navigation

/** Where the main screen's player container stands. */
enum class PlayerState { PlayerHidden, PlayerMini, PlayerFull }
