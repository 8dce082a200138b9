/*
 * Supplies a new empty ArrayList whenever a pool has no stored list to hand out.
 */
package app.util.pool;

import java.util.ArrayList;
import java.util.List;

/** A {@link FactoryPools.Factory} of empty lists. */
final class ListFactory<T> implements FactoryPools.Factory<List<T>> {
  @Override
  public List<T> create() {
    return new ArrayList<>();
  }
}
