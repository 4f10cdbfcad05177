/*
 * Holds a theme resource id and a dialog resource id as public static ints.
 */
package resources.ids;

public final class ResourceIds {

   public static int themeResId = 2131951882;
   public static int dialogResId = 2131952198;
}
