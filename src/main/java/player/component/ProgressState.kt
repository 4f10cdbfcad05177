package player.component

/** Key of the reader feature in the root component's map; its value is the reader component (a ReaderScreenComponent.ParentComponent). */
interface ProgressState
