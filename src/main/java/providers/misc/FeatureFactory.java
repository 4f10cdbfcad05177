/*
 * Dagger factory whose get and create return a new SqlQueryBuilder on each call; instance() hands
 * out the single factory held in InstanceHolder, created on first use.
 */
package providers.misc;

import dagger.internal.Factory;

public final class FeatureFactory implements Factory<SqlQueryBuilder> {
   @Override
   public SqlQueryBuilder get() {
      return create();
   }

    public static FeatureFactory instance() {
      return InstanceHolder.getInstance();
   }

   public static SqlQueryBuilder create() {
      return new SqlQueryBuilder();
   }

   private static final class InstanceHolder {
      private static final FeatureFactory instance;

       static {
           instance = new FeatureFactory();
       }

       static FeatureFactory getInstance() {
           return instance;
       }

   }
}
