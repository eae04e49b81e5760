package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import com.raldalin.i8birdies.BackgroundWork;

/** The disk cache prunes its oldest files only once the bytes it holds reach its limit. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void mountedStorageWithRoom() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 50000 blocks of 4096 bytes: more than the 100 MB a put needs
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 50000, 50000, 50000);
    }

    @Test
    public void puttingAUrlAgainKeepsItsFile() throws Exception {
        DiskCache cache = new DiskCache(folder.newFolder("images"), 10);
        String url = "https://example.com/course.png";
        assertTrue(cache.put(url, new ByteArrayInputStream(new byte[6]), null));
        assertTrue(cache.put(url, new ByteArrayInputStream(new byte[6]), null));
        // 6 bytes are held, under the limit of 10, so the file stays
        assertTrue(cache.fileFor(url).exists());
        assertEquals(6, cache.totalSize());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
