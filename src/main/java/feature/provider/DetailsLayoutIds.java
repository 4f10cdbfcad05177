/*
 * Holds one public static int, detailsLayoutId, set to a fixed literal.
 */
package feature.provider;

public final class DetailsLayoutIds {
  public static int detailsLayoutId = 2131558460;
}
