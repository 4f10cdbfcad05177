package access;

/**
 * What the feed feature's holder hands out: its screens' component.
 */
public interface Access {
}
