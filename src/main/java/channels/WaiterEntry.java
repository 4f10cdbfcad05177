/*
 * Holds one Waiter in a final field. toString shows it wrapped as WaiterEB(...).
 */
package channels;

import kotlinx.coroutines.Waiter;

final class WaiterEntry {
    
    public final Waiter handle;

    public WaiterEntry(Waiter handle) {
        this.handle = handle;
    }

    @Override
    public String toString() {
       return "WaiterEB(" + handle + ")";
    }
}
