package lazy;

import kotlin.Unit;

import api.ApiProvider;

public abstract class ApiHolder<API> implements ApiProvider {

    /**
     * Must be volatile so the unlocked read sees a fully created value.
     */
    private volatile Object cachedValue;

    /**
     * After reset, the next get creates a fresh API.
     */
    public final void reset() {
        cachedValue = null;
    }

    public final API get2() {
        return getOrCreate();
    }

    // creates the value once, guarded by double-checked locking
    public final <C> C getOrCreate() {

        if(cachedValue == null) {
            synchronized (this) {
                if (cachedValue == null) {
                    cachedValue = createApi();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        return (C) cachedValue;
    }
}
