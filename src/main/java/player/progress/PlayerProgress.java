/*
 * Holds, as an immutable value, a playback position, a buffered position and a duration as longs.
 * copyWithDefaults uses a bit mask to choose, field by field, between the existing value and a new
 * one. equals and hashCode compare all three fields.
 */
package player.progress;

public final class PlayerProgress {
    private final long progress;
    private final long bufferedProgress;
    private final long duration;

    public PlayerProgress(long progress, long bufferedProgress, long duration) {
        this.progress = progress;
        this.bufferedProgress = bufferedProgress;
        this.duration = duration;
    }

    /**
     * A set bit keeps the old field and a clear bit takes the argument: bit 1 is progress, bit 2
     * bufferedProgress, bit 4 duration. With mask 5, only bufferedProgress is replaced. The last
     * parameter is ignored.
     */
    public static PlayerProgress copyWithDefaults(PlayerProgress p, long progress, long bufferedProgress, long duration, int mask, Object unused) {
        return p.copy((mask & 1) != 0 ? p.progress : progress,
                (mask & 2) != 0 ? p.bufferedProgress : bufferedProgress,
                (mask & 4) != 0 ? p.duration : duration);
    }

    public final PlayerProgress copy(long progress, long bufferedProgress, long duration) {
        return new PlayerProgress(progress, bufferedProgress, duration);
    }

    public final long getBufferedProgress() {
        return bufferedProgress;
    }

    public final long getDuration() {
        return duration;
    }

    public final long getProgress() {
        return progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerProgress)) {
            return false;
        }
        PlayerProgress other = (PlayerProgress) o;
        if (progress != other.progress) {
            return false;
        }
        if (bufferedProgress != other.bufferedProgress) {
            return false;
        }
        return duration == other.duration;
    }

    /**
     * Plain subtraction with no clamping: duration 100 and progress 30 give 70, while a progress
     * past the duration gives a negative result.
     */
    public final long getRemaining() {
        return duration - progress;
    }

    /**
     * Combines the three field hashes with multiplier 31 over the same fields equals compares, so
     * equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return (Long.hashCode(progress) * 31 + Long.hashCode(bufferedProgress)) * 31 + Long.hashCode(duration);
    }

    @Override
    public String toString() {
        return "PlayerProgress(progress=" + progress + ", bufferedProgress=" + bufferedProgress + ", duration=" + duration + ")";
    }
}
