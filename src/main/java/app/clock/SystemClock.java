/*
 * Clock backed by System.currentTimeMillis, exposed as one lazily created shared instance.
 */
package app.clock;

public class SystemClock implements Clock {
    private static SystemClock instance;

    private SystemClock() {
    }

    /**
     * Creates the instance while the field is still null; otherwise returns the stored one.
     */
    public static SystemClock getInstance() {
        if (instance == null) {
            instance = new SystemClock();
        }
        return instance;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
