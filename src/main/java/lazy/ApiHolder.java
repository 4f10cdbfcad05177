package lazy;

import kotlin.Unit;

import api.ApiProvider;

public abstract class ApiHolder<API> implements ApiProvider {

    /**
     * Must be volatile so the unlocked read sees a fully created value.
     */
    private volatile Object cachedValue;

    /** Builds the API; called once per holder until reset. */
    public abstract API create();

    /**
     * After reset, the next get creates a fresh API.
     */
    public final void reset() {
        cachedValue = null;
    }

    public final API get() {
        return getOrCreate();
    }

    public final API get2() {
        return getOrCreate();
    }

    // creates the value once, guarded by double-checked locking
    public final <C> C getOrCreate() {

        if(cachedValue == null) {
            synchronized (this) {
                if (cachedValue == null) {
                    cachedValue = create();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        return (C) cachedValue;
    }
}
