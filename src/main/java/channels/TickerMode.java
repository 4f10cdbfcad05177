/*
 * Two timing modes: fixed period or fixed delay.
 */
package channels;

public enum TickerMode {
    FIXED_PERIOD,
    FIXED_DELAY
}
