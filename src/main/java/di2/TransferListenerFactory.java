/*
 * Supplies the TransferListener by taking a Handler from the injected provider and passing it to
 * CacheModule.Companion.provideBandwidthMeter, throwing NullPointerException on a null result.
 * Each create call returns a new factory bound to its Handler provider; get runs the module method
 * every time, so caching is left to the component's DoubleCheck wrapper.
 */
package di2;

import android.os.Handler;

import androidx.media3.datasource.TransferListener;

public final class TransferListenerFactory implements dagger.internal.Factory<TransferListener> {
    private final javax.inject.Provider<Handler> handlerProvider;

    public TransferListenerFactory(javax.inject.Provider<Handler> provider) {
        this.handlerProvider = provider;
    }

    public static TransferListenerFactory create(javax.inject.Provider<Handler> provider) {
        return new TransferListenerFactory(provider);
    }

    public static TransferListener provideTransferListener(Handler handler) {
        TransferListener listener = CacheModule.Companion.provideBandwidthMeter(handler);
        return dagger.internal.Preconditions.checkNotNullFromProvides(listener);
    }

    @Override
    public TransferListener get() {
        return provideTransferListener(handlerProvider.get());
    }
}
