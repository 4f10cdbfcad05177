/*
 * Holds one int layout identifier in a public static, non-final field.
 */
package dashboard;

public final class LayoutIds {
	public static int layoutId = 2131558471;
}
