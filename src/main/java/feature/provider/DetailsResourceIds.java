/*
 * Groups int ids: three are fixed literals and three are copied from resources.R.id. All of them
 * are static and non-final, so they can be reassigned at runtime.
 */
package feature.provider;

public final class DetailsResourceIds {
  public static int detailsTitleId = 2131362383;

  public static int detailsSubtitleId = 2131362409;

  public static int detailsBodyId = 2131362516;

  public static int recycler_view = resources.R.id.recycler_view;

  public static int search_bar = resources.R.id.search_bar;

  public static int toolbar = resources.R.id.toolbar;
}
