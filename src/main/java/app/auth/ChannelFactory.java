/*
 * Dagger factory that builds an EmailAuthMethodDelegate from an Authenticator and a Router. get()
 * resolves both providers on every call, so each call yields a new delegate unless the caller
 * wraps this factory in a caching provider.
 */
package app.auth;

import auth3.Authenticator;
import app.navigation.fragment.Router;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChannelFactory implements Factory<EmailAuthMethodDelegate> {
	private final Provider<Authenticator> sourceProvider;
	
	private final Provider<Router> settingsProvider;
	
	public ChannelFactory(final Provider<Authenticator> sourceProvider,
	                      final Provider<Router> settingsProvider) {
		this.sourceProvider = sourceProvider;
		this.settingsProvider = settingsProvider;
	}
	
	@Override
	public EmailAuthMethodDelegate get() {
		return newInstance(sourceProvider.get(), settingsProvider.get());
	}
	
	public static ChannelFactory create(final Provider<Authenticator> sourceProvider,
	                                    final Provider<Router> settingsProvider) {
		return new ChannelFactory(sourceProvider, settingsProvider);
	}
	
	/**
	 * Builds the delegate from instances that are already resolved; get() goes through here, so
	 * both paths construct it the same way.
	 */
	public static EmailAuthMethodDelegate newInstance(final Authenticator source,
	                                                  final Router settings) {
		return new EmailAuthMethodDelegate(source, settings);
	}
}
