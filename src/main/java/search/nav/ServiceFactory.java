/*
 * Provides SearchDestinationHandler objects: create returns one shared factory set by
 * InstanceHolder's static initializer, and every get or newInstance call builds a new handler with
 * its no-argument constructor, caching nothing.
 */
package search.nav;

public final class ServiceFactory implements dagger.internal.Factory<SearchDestinationHandler> {
   public static ServiceFactory create() {
      return InstanceHolder.getInstance();
   }

   public static SearchDestinationHandler newInstance() {
      return new SearchDestinationHandler();
   }

   @Override
   public SearchDestinationHandler get() {
      return newInstance();
   }

   private static final class InstanceHolder {
      private static final ServiceFactory INSTANCE;

      static {
         INSTANCE = new ServiceFactory();
      }

      static ServiceFactory getInstance() {
         return INSTANCE;
      }
   }
}
