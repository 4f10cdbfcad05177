package di2;

import android.os.Handler;

import androidx.media3.datasource.TransferListener;

/**
 * Resolves the Handler only when a listener is requested, so scoped handler choices made by the
 * component carry through.
 */
public final class TransferListenerFactory implements li.d_2<TransferListener> {
    private final hj.a_2<Handler> handlerProvider;

    public TransferListenerFactory(hj.a_2<Handler> provider) {
        this.handlerProvider = provider;
    }

    public static TransferListenerFactory create(hj.a_2<Handler> provider) {
        return new TransferListenerFactory(provider);
    }

    public static TransferListener provideTransferListener(Handler handler) {
        TransferListener listener = CacheModule.INSTANCE.provideTransferListener(handler);
        // li.g.e is applied to the module's value before it is returned.
        return li.g.e(listener);
    }

    @Override
    public TransferListener get() {
        return provideTransferListener(handlerProvider.get());
    }
}
