/*
 * Unit tests for a sorted long-keyed map, the binary search helpers, a provider-backed factory and
 * seventeen encoders. The map tests reach straight into its keys, values, size and garbage fields,
 * and they locate entries with the same search helpers tested below. A search miss returns the
 * bitwise complement of the insertion point.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.ref.WeakReference;
import org.junit.Test;

public class LibraryPartsTest {

    /**
     * The backing arrays start at zero length, so the first put must grow them.
     */
    private static LongSparseMap emptyMap() {
        LongSparseMap map = new LongSparseMap();
        map.keys = new long[0];
        map.values = new Object[0];
        return map;
    }

    @Test
    public void longSparseMapKeepsManyKeysSortedAndCloneIsIndependent() throws Exception {
        LongSparseMap map = emptyMap();
        WeakReference[] refs = new WeakReference[200];
        for (int n = 0; n < 200; n++) {
            // 37 and 200 share no factor, so each n gives a distinct key: n=1 gives 37 and n=6
            // gives 222 % 200 = 22.
            long key = (n * 37L) % 200; // all keys 0..199, in scrambled order
            refs[(int) key] = new WeakReference<>("v" + key);
            map.put(key, refs[(int) key]);
        }
        assertEquals(200, map.size);
        for (int k = 0; k < 200; k++) {
            // The keys come out ascending, so key k sits at index k next to its own reference.
            assertEquals(k, map.keys[k]);
            assertSame(refs[k], map.values[k]);
        }
        WeakReference replaced = new WeakReference<>("x");
        // Putting an existing key replaces its value in place, so size stays 200.
        map.put(5L, replaced);
        assertEquals(200, map.size);
        assertSame(replaced, map.values[SearchUtils.binarySearchLong(map.keys, map.size, 5L)]);

        LongSparseMap copy = (LongSparseMap) map.clone();
        // The put goes only to the clone, so the original keeps 200 entries and a negative search
        // result.
        copy.put(1000L, new WeakReference<>("new"));
        assertEquals(201, copy.size);
        assertEquals(200, map.size);
        assertTrue(SearchUtils.binarySearchLong(map.keys, map.size, 1000L) < 0);
    }

    @Test
    public void longSparseMapReusesDeletedSlotAtInsertionPoint() {
        LongSparseMap map = emptyMap();
        map.put(10L, new WeakReference<>("a"));
        map.put(30L, new WeakReference<>("b"));
        // Marks index 1 as DELETED by hand and sets garbage, as a removal would leave it.
        map.values[1] = SparseMarkers.DELETED;
        map.garbage = true;
        WeakReference c = new WeakReference<>("c");
        // Key 20 belongs between 10 and 30, at index 1, which holds DELETED, so put overwrites
        // that slot instead of shifting entries, and size stays 2.
        map.put(20L, c);
        assertEquals(2, map.size);
        assertEquals(20L, map.keys[1]);
        assertSame(c, map.values[1]);
    }

    @Test
    public void pluginFactoryResolvesEachProviderIntoItsField() {
        java.util.concurrent.Executor executor = Runnable::run;
        SessionChannel channel = new SessionChannel();
        // Each provider's value must land in the field at the same position: the first in
        // hostActivity, the second in mainHandler, and so on.
        ClipboardPlugin factory = new ClipboardPlugin((InstanceFactory) () -> executor, (InstanceFactory) () -> "first",
                (InstanceFactory) () -> channel, (InstanceFactory) () -> "second");
        ClipboardPlugin plugin = (ClipboardPlugin) factory.get();
        assertSame(executor, plugin.hostActivity);
        assertEquals("first", plugin.mainHandler);
        assertSame(channel, plugin.random);
        assertEquals("second", plugin.threadPool);
    }

    @Test
    public void searchFindsItemOrReportsInsertionPoint() {
        int[] ints = {1, 3, 5, 7};
        assertEquals(2, SearchUtils.binarySearchInt(ints, 4, 5));
        // ~2 is -3: the key 4 would be inserted at index 2.
        assertEquals(~2, SearchUtils.binarySearchInt(ints, 4, 4));
        assertEquals(~4, SearchUtils.binarySearchInt(ints, 4, 9));
        // With size 0 nothing is searched, so the result is ~0, which is -1.
        assertEquals(-1, SearchUtils.binarySearchInt(ints, 0, 1));
        long[] longs = {-5L, 0L, Long.MAX_VALUE};
        assertEquals(2, SearchUtils.binarySearchLong(longs, 3, Long.MAX_VALUE));
        // -1 falls between -5 and 0, so the insertion point is 1.
        assertEquals(~1, SearchUtils.binarySearchLong(longs, 3, -1L));
        // only the first size elements count
        assertEquals(~2, SearchUtils.binarySearchLong(longs, 2, 3L));
    }

    @Test
    public void encodersRejectEveryValueAndWriteNothing() {
        ObjectEncoder[] encoders = {EncoderRegistrar.INSTANCE, ActionEncoderConfig.INSTANCE,
            EventEncoderConfig.INSTANCE, ThreeFieldEncoderConfig.INSTANCE, FrameEncoderConfig.INSTANCE,
            LogEncoderConfig.INSTANCE, SessionEncoderConfig.INSTANCE, StateEncoderConfig.INSTANCE,
            ThreeStepEncoder.INSTANCE, ThreeStepFieldEncoder.INSTANCE, FourStepEncoder.INSTANCE,
            SevenStepEncoder.INSTANCE, ThrowingEncoderA.INSTANCE, ThrowingEncoderB.INSTANCE,
            UnsupportedEncoder.INSTANCE, UnsupportedSink.INSTANCE, UnsupportedWriter.INSTANCE};
        for (ObjectEncoder encoder : encoders) {
            assertNotNull(encoder);
            StringBuilder out = new StringBuilder();
            for (Object value : new Object[] {7L, "event", null}) {
                try {
                    encoder.encode(value, out);
                    fail(encoder.getClass().getSimpleName() + " accepted " + value);
                } catch (UnsupportedOperationException e) {
                    String type = value == null ? "null" : value.getClass().getName();
                    // The message must end with the value's class name, or with "null" for a null
                    // value.
                    assertTrue(e.getMessage(), e.getMessage().endsWith(type));
                }
            }
            // The buffer stays empty after all three rejected values.
            assertEquals(0, out.length());
        }
    }
}
