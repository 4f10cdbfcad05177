package app.story.model

/** Track duration bounds in seconds; a null bound leaves that end open. */
data class StoryAudioDurationRange(val minDuration: Int?, val maxDuration: Int?)
