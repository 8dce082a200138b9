/*
 * Resets nothing, so released items go back to the pool with their contents unchanged.
 */
package app.util.pool;

/** A {@link FactoryPools.Resetter} that leaves items as they are. */
final class NoOpResetter implements FactoryPools.Resetter<Object> {
  @Override
  public void reset(Object object) {
    // do nothing
  }
}
