/*
 * Exercises the small utilities under Robolectric: the LRU cache, the byte buffer pool, the
 * bounded and pooled input streams, MultiClassKey equality, the date and string helpers, the file
 * store and the Glide-backed image loader. ByteArrayPool is a shared singleton, so its test takes
 * back everything it returns, leaving the pool empty for later users. The image test polls the
 * main looper as StandIn.await does, because the failed load finishes asynchronously.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.ImageView;
import android.view.ViewGroup;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.fc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsedAndRefusesOversizedItems() {
        final List<String> evicted = new ArrayList<>();
        LruCache<String, String> cache = new LruCache<String, String>(3) {
            @Override
            protected void onItemEvicted(String key, String item) {
                evicted.add(key);
            }
        };
        // With capacity 3 and each item counting one, reading a moves it ahead of b, so putting d
        // evicts b, the least recently used, and the size stays at 3.
        cache.put("a", "1");
        cache.put("b", "2");
        cache.put("c", "3");
        cache.get("a");
        cache.put("d", "4");
        assertEquals("[b]", evicted.toString());
        assertEquals(3, cache.getCurrentSize());
        cache.clear();
        assertEquals(0, cache.getCurrentSize());

        LruCache<String, String> sized = new LruCache<String, String>(4) {
            @Override
            protected int getSize(String item) {
                return item.length();
            }
        };
        // A 4-character item fills the whole capacity of 4, yet put returns null and get finds
        // nothing, so an item whose size reaches the maximum is expected to be refused rather than
        // stored.
        assertNull(sized.put("big", "1234"));
        assertNull(sized.get("big"));
    }

    @Test
    public void byteArrayPoolKeepsOnlyWholeBuffersUpToItsCount() {
        ByteArrayPool pool = ByteArrayPool.getInstance();
        // A buffer that is not the pool's 64 KB size is refused.
        assertFalse(pool.returnToPool(new byte[10]));
        byte[] buffer = pool.getBytes();
        assertEquals(64 * 1024, buffer.length);
        assertTrue(pool.returnToPool(buffer));
        assertSame(buffer, pool.getBytes());
        List<byte[]> many = new ArrayList<>();
        // 33 full-size buffers are offered but only 32 are kept; the last loop takes them back
        // out, so the singleton is left empty.
        for (int i = 0; i < 33; i++) many.add(new byte[64 * 1024]);
        int kept = 0;
        for (byte[] b : many) if (pool.returnToPool(b)) kept++;
        assertEquals(32, kept);
        for (int i = 0; i < 32; i++) pool.getBytes();
    }

    @Test
    public void streamsKeepTheirLimits() throws IOException {
        // Three real bytes are wrapped as length 5: available reports the promised 5, a read gets
        // the 3 that exist, and the next read throws because the stream ended short.
        InputStream exact = ExactLengthInputStream.wrap(new ByteArrayInputStream(new byte[3]), 5);
        assertEquals(5, exact.available());
        assertEquals(3, exact.read(new byte[8]));
        try {
            exact.read();
            fail();
        } catch (IOException expected) {
        }

        ReadLimitInputStream limited = new ReadLimitInputStream(new ByteArrayInputStream(new byte[10]));
        // Reads stop at the mark's limit of 4, giving 4 bytes, then end of stream and no skipping,
        // until reset rewinds to the mark and a full 8-byte read succeeds.
        limited.mark(4);
        assertEquals(4, limited.read(new byte[8], 0, 8));
        assertEquals(-1, limited.read());
        assertEquals(0, limited.skip(3));
        limited.reset();
        assertEquals(8, limited.read(new byte[8], 0, 8));

        PooledInputStream pooled = PooledInputStream.obtain(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        });
        // A failing source reads as end of stream, and its exception is kept for getException.
        assertEquals(-1, pooled.read());
        assertEquals("broken", pooled.getException().getMessage());
        pooled.release();
        PooledInputStream again = PooledInputStream.obtain(new ByteArrayInputStream(new byte[]{7}));
        // release returns the instance to the pool, so the next obtain reuses it with the old
        // exception cleared.
        assertSame(pooled, again);
        assertNull(again.getException());
        assertEquals(7, again.read());
    }

    @Test
    public void multiClassKeyPairsInOrder() {
        // Keys compare by their classes in order, so swapping the two classes gives an unequal
        // key.
        assertEquals(new MultiClassKey(String.class, Integer.class), new MultiClassKey(String.class, Integer.class));
        assertNotEquals(new MultiClassKey(String.class, Integer.class), new MultiClassKey(Integer.class, String.class));
    }

    @Test
    public void datesAndTextsFollowTheirRules() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2020, Calendar.MARCH, 5);
        // Month and day are written in Chinese numerals, e.g. March 5 as 三月五日.
        assertEquals("三月五日", DateTextUtils.getMonthDayText(calendar.getTime()));
        calendar.set(2020, Calendar.DECEMBER, 31);
        assertEquals("三十一日", DateTextUtils.getDayName(calendar.getTime()));
        // A format that fails on its argument, here %d given a String, comes back unchanged
        // instead of throwing.
        assertEquals("%d 音", DateTextUtils.format("%d 音", "x"));
        assertEquals("卡号 C-9", DateTextUtils.getFormattedString(R.string.card_id, "C-9"));
        // Resource id 0 gives an empty string rather than an exception.
        assertEquals("", DateTextUtils.getString(0));
        assertTrue(Validator.isEmpty(null));
        assertFalse(Validator.isEmpty(java.util.Collections.singleton(1)));
    }

    @Test
    public void fileStoreRoundTripsAndMissingFilesReadAsNull() {
        // An object written under a name in the app's storage reads back equal, and a name never
        // written reads as null.
        assertTrue(FileStore.writeObjectToFile("对联", "store.dat", App.getInstance()));
        assertEquals("对联", FileStore.readObjectFromFile("store.dat", App.getInstance()));
        assertNull(FileStore.readObjectFromFile("missing.dat", App.getInstance()));
    }

    @Test
    public void imagesLoadThroughTheRegisteredGlideModuleAndFailuresShowTheFailArt() throws Exception {
        boolean registered = false;
        // ManifestParser reads the Glide modules declared in the manifest metadata, and the app's
        // module must be among them.
        for (GlideModule module : new ManifestParser(App.getInstance()).parse()) {
            registered |= module instanceof com.mivaro.beusoft.util.glide.SampleGlideModule;
        }
        assertTrue(registered);

        final ImageView view = new ImageView(App.getInstance());
        view.setLayoutParams(new ViewGroup.LayoutParams(48, 48));
        view.layout(0, 0, 48, 48);
        // Nothing is expected to answer on port 1 of localhost, so the load fails and the view
        // gets the failure drawable; the loop waits up to 250 rounds of 20 ms, about 5 seconds.
        ImageLoaderHolder.getImageLoader().display(view, "http://127.0.0.1:1/missing.png");
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(R.drawable.ic_load_fail, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
