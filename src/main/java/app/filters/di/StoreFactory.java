/*
 * Dagger factory for the PreferenceStore used by the filters component. get() resolves the context
 * and JSON codec providers on every call and delegates to provideStore, which builds the store
 * through FilterStorage's factory. Caching is left to the caller; the filters component wraps this
 * factory in DoubleCheck, so only one store is created there.
 */
package app.filters.di;

import android.content.Context;

import app.json.JsonCodec2;
import app.preferences.PreferenceStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreFactory implements Factory<PreferenceStore> {
	private final Provider<Context> contextProvider;
	
	private final Provider<JsonCodec2> databaseProvider;
	
	public StoreFactory(final Provider<Context> contextProvider,
	                    final Provider<JsonCodec2> databaseProvider) {
		this.contextProvider = contextProvider;
		this.databaseProvider = databaseProvider;
	}
	
	@Override
	public PreferenceStore get() {
		return provideStore(contextProvider.get(), databaseProvider.get());
	}
	
	public static PreferenceStore provideStore(final Context context,
	                                           final JsonCodec2 databaseProvider) {
		// A null result from createStorage fails here with NullPointerException and is never
		// injected.
		return Preconditions.checkNotNullFromProvides(FilterStorage.FilterStorageFactory.createStorage(context, databaseProvider));
	}
	
	public static StoreFactory create(final Provider<Context> contextProvider,
	                                  final Provider<JsonCodec2> databaseProvider) {
		return new StoreFactory(contextProvider, databaseProvider);
	}
}
