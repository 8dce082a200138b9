/*
 * Checks FactoryPools on top of androidx Pools. A created pool hands out fresh items when it is
 * empty, and it flags Poolable items through PoolState.Impl.inPool. A list pool clears lists on
 * release. wrapPool runs the resetter on release and the factory when the wrapped pool is empty.
 */
package app.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * A Poolable test item whose state object the test reads directly.
     */
    static class Item implements FactoryPools.Poolable {
        final PoolState.Impl state = new PoolState.Impl();

        @Override
        public PoolState getState() {
            return state;
        }
    }

    @Test
    public void poolsReuseFlagAndResetItems() {
        // With capacity 1, two acquires from the empty pool give two new items. Releasing the
        // first fits and sets inPool, and the next acquire returns that same object with the flag
        // cleared.
        final Pools.Pool<Item> pool = FactoryPools.createPool(1, Item::new);
        final Item first = pool.acquire();
        assertNotSame(first, pool.acquire());
        assertTrue(pool.release(first));
        assertTrue(first.state.inPool);
        assertSame(first, pool.acquire());
        assertFalse(first.state.inPool);

        // A released list holding "row" comes back as the same object and empty.
        final Pools.Pool<List<String>> lists = FactoryPools.createListPool();
        final List<String> list = lists.acquire();
        list.add("row");
        lists.release(list);
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());

        final List<String> resets = new ArrayList<>();
        // SimplePool of 2: releasing "used" runs the resetter once, the first acquire returns the
        // pooled "used", and the second finds the pool empty, so the factory gives "new".
        final Pools.Pool<String> wrapped = FactoryPools.wrapPool(new Pools.SimplePool<>(2), () -> "new", resets::add);
        wrapped.release("used");
        assertEquals(List.of("used"), resets);
        assertEquals("used", wrapped.acquire());
        assertEquals("new", wrapped.acquire());
    }
}
