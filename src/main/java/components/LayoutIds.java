/*
 * Holds one layout resource id as a non-final static int.
 */
package components;

public final class LayoutIds {
  public static int layoutResId = 2131558456;
}
