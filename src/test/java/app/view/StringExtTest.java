/*
 * Checks joinNonEmpty with the prefix written once before the joined items and a null last
 * argument.
 */
package app.view;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.raldalin.i8birdies.BackgroundWork;

/** The highlights text joins hole numbers and skips empty ones without leaving a delimiter. */
@RunWith(RobolectricTestRunner.class)
public class StringExtTest {
    @Test
    public void emptyLastItemLeavesNoTrailingDelimiter() {
        // For items "1", "2" and "", the empty last item is dropped along with the delimiter
        // before it.
        assertEquals("Hole 1, 2", StringExtKt.joinNonEmpty("Hole ", Arrays.asList("1", "2", ""), ", ", null));
        // An empty middle item leaves a single delimiter between 1 and 3.
        assertEquals("Hole 1, 3", StringExtKt.joinNonEmpty("Hole ", Arrays.asList("1", "", "3"), ", ", null));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
