package di2;

/**
 * Stateless provider for the coroutine dispatcher; scoping is done by the caller, so this may
 * create one on every get.
 */
public final class DispatcherFactory implements li.d_2<zk.o_2> {

    public static DispatcherFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static zk.o_2 provideDispatcher() {
        zk.o_2 dispatcher = CacheModule.INSTANCE.provideDispatcher();
        // li.g.e is applied to the module's return value before it reaches the graph.
        return li.g.e(dispatcher);
    }

    @Override
    public zk.o_2 get() {
        zk.o_2 dispatcher = provideDispatcher();
        return dispatcher;
    }

    private static final class InstanceHolder {

        private static final DispatcherFactory INSTANCE = new DispatcherFactory();

        static DispatcherFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
