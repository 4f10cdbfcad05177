/*
 * Static helpers that take a SubtitleParser as an explicit first argument. One parses an entire
 * byte array into a caller's consumer, another gathers cues into an immutable list that becomes a
 * subtitle, and the third does nothing.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;

import com.google.common.collect.ImmutableList;

public final class d_2 {
    public static void a(SubtitleParser subtitleParser, byte[] data, SubtitleParser.OutputOptions outputOptions, Consumer consumer) {
        subtitleParser.parse(data, 0, data.length, outputOptions, consumer);
    }

    // Collects every parsed cue and wraps the result as a Subtitle.
    public static Subtitle b(SubtitleParser subtitleParser, byte[] data, int offset, int length) {
        ImmutableList.Builder builder = ImmutableList.builder();
        // OutputOptions.ALL asks for every cue, and builder::add appends each one in the order the
        // parser emits it.
        subtitleParser.parse(data, offset, length, SubtitleParser.OutputOptions.ALL, builder::add);
        return new CuesWithTimingSubtitle(builder.build());
    }

    public static void c(SubtitleParser subtitleParser) {
    }
}
