package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * Creates {@link Pools.Pool} instances that build new objects with a {@link Factory} when the pool
 * is empty and pass released objects through a {@link Resetter}.
 */
public final class PoolFactory {

    public interface Factory<T> {
        /**
         * Creates a new instance.
         */
        T create();
    }

    public interface Resetter<T> {
        /**
         * Resets the object before it is returned to the pool.
         */
        void reset(@NonNull T object);
    }

    public static final NoOpResetter noOpResetter = new NoOpResetter();

    /**
     * Generates a new synchronized {@link FactoryPool} whose resetter does nothing.
     *
     * @param maxPoolSize The maximum number of instances that can be inside the pool.
     * @param factory     The factory to use to make new instances.
     * @param <T>         The type of object that will be stored in the pool.
     * @return A new pool.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> FactoryPool<T> create(
            int maxPoolSize,
            @NonNull Factory<T> factory
    ) {
        // A double cast is needed since NoOpResetter is a Resetter<Object>; it holds because reset
        // ignores its argument.
        return new FactoryPool<>(new Pools.SynchronizedPool<>(maxPoolSize), factory, (Resetter<T>) (Resetter<?>) noOpResetter);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        /**
         * Only a SynchronizedPool is accepted, so acquire and release on the inner pool are
         * synchronized.
         */
        public FactoryPool(@NonNull Pools.SynchronizedPool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            T result = pool.acquire();
            if (result == null) {
                // An empty pool falls back to the factory, so acquire does not return null for
                // lack of pooled objects.
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    // Only evaluated when verbose logging is enabled; nothing is written to the log.
                    result.getClass().toString();
                }
            }
            // Cleared for both pooled and newly created objects, since the caller now holds it.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().inPool = false;
            }
            return result;
        }

        @Override
        public final boolean release(@NonNull T object) {
            // Marked and reset before release; if the pool is full, pool.release returns false and
            // the object is dropped still marked in-pool.
            if (object instanceof Poolable) {
                ((Poolable) object).getPoolState().inPool = true;
            }
            resetter.reset(object);
            return pool.release(object);
        }
    }

    public interface Poolable {
        @NonNull
        PoolTracking.PoolState getPoolState();
    }
}
