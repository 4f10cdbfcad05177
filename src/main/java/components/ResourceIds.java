/*
 * Groups view resource ids: two are fixed literals and two are copied from resources.R.id.
 */
package components;

public final class ResourceIds {
  public static int titleResId = 2131362383;

  public static int messageResId = 2131362516;

  public static int recycler_view = resources.R.id.recycler_view;

  public static int toolbar = resources.R.id.toolbar;
}
