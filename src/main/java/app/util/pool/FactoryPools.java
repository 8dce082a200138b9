package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/** Provides factory methods for creating commonly used pools. */
public final class FactoryPools {
  /**
   * Shared by the pools of createPool, which reads it through a raw Resetter to fit any element
   * type.
   */
  public static final Resetter<Object> noOpResetter = new NoOpResetter();

  /**
   * An interface for items whose pooled state is tracked by the pool.
   */
  public interface Poolable {
    /**
     * Returns the {@link PoolState} of this item.
     */
    PoolState getState();
  }

  /**
   * An interface for resetting instances of objects before they are returned to a pool.
   *
   * @param <T> The type of object we wish to reset.
   */
  public interface Resetter<T> {
    /**
     * Resets any state data in the given object.
     *
     * @param object The object to reset.
     */
    void reset(T object);
  }

  /**
   * An interface for creating new instances of objects that can be pooled and used.
   *
   * @param <T> The type of object we wish to create.
   */
  public interface Factory<T> {
    /**
     * Creates a new instance of an object.
     */
    T create();
  }

  /**
   * Returns a new pool of the given maximum size that marks poolable items as pooled when they are
   * put into the pool.
   *
   * @param <T> The type of {@link Poolable} to return.
   * @param size The maximum number of instances the pool will hold.
   */
  public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
    // These pools never clear item state: the no-op resetter is used, and items are only flagged
    // as pooled or not.
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
    Resetter resetter = noOpResetter;
    return new PoolWrapper<>(pool, factory, resetter);
  }

  /**
   * Returns a new pool holding up to 20 lists that resets each {@link List} with a
   * {@link ListResetter} when it is added to the pool.
   *
   * @param <T> The type of object contained in the list.
   */
  public static <T> Pools.Pool<List<T>> createListPool() {
    return wrapPool(new Pools.SynchronizedPool<List<T>>(20), new ListFactory<T>(), new ListResetter<T>());
  }

  /**
   * Returns the given {@link Pools.Pool} wrapped to reset items added to the pool using
   * the given {@link Resetter}.
   *
   * @param <T> The type of object to be stored in the pool.
   * @param pool The user-supplied pool to wrap.
   * @param factory The factory used when the pool is empty.
   * @param resetter The reset method to use.
   */
  public static <T> Pools.Pool<T> wrapPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new PoolWrapper<>(pool, factory, resetter);
  }

  /**
   * Acquire falls back to the factory when the inner pool is empty. Release flags and resets the
   * item before handing it to the inner pool.
   */
  private final static class PoolWrapper<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public PoolWrapper(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // A null from the inner pool means it is empty. A new instance is then created, so the
      // result is null only if the factory returns null.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Clears the flag on every Poolable handed out, whether reused or new. The cast throws
      // ClassCastException if getState() is not a PoolState.Impl.
      if (result instanceof Poolable) {
        ((PoolState.Impl) ((Poolable) result).getState()).inPool = false;
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // The flag is set and the reset runs whatever the inner pool returns. The result comes
      // straight from the inner pool.
      if (instance instanceof Poolable) {
        ((PoolState.Impl) ((Poolable) instance).getState()).inPool = true;
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
