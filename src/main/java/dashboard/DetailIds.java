/*
 * Holds three int identifiers as public static fields, which are not final.
 */
package dashboard;

public final class DetailIds {
	public static int titleId = 2131362409;

	public static int listId = 2131362414;

	public static int itemId = 2131362415;
}
