/*
 * Processes a story list with an int and a filter request, as a coroutine-style call that takes a
 * Continuation.
 */
package app.feature5;

import app.story.model.Story;
import app.story.model.StoryFilterRequest;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface Processor {
    Object process(List<Story> list, int i, StoryFilterRequest storyFilterRequest, Continuation<? super Unit> continuation);
}
