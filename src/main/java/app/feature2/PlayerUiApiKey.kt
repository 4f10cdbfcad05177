package app.feature2

/** Key of the player screen feature in the root component's map; its value is the player screen component. */
interface PlayerUiApiKey
