/*
 * Clears a returned list so that the next acquire gets it back empty, as FactoryPoolsTest checks.
 */
package app.util.pool;

import java.util.List;

/** A {@link FactoryPools.Resetter} that empties a list before it goes back to the pool. */
final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
  @Override
  public void reset(List<T> object) {
    object.clear();
  }
}
