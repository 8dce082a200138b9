/*
 * Poolable items expose their pooled state through this interface; Impl is the plain mutable form
 * that an item embeds and returns.
 */
package app.util.pool;

/** The pooled state of a {@link FactoryPools.Poolable} item, kept up to date by its pool. */
public interface PoolState {

  /** The state object a Poolable item holds; the pool sets inPool on release and clears it on acquire. */
  final class Impl implements PoolState {
    public boolean inPool;
  }
}
