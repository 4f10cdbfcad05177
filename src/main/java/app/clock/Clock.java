/*
 * Abstraction that returns the current time in milliseconds from any time source.
 */
package app.clock;

public interface Clock {
    long currentTimeMillis();
}
