/*
 * Resetter that leaves released objects unchanged; PoolFactory shares one instance across types.
 */
package pool;

import androidx.annotation.NonNull;

public final class NoOpResetter implements PoolFactory.Resetter<Object> {
    @Override
    public final void reset(@NonNull Object object) {
        // do nothing
    }
}
