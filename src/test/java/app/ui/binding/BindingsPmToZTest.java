package app.ui.binding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** Each binding of part 07 (names Pm..Z) inflates its layout: every view it requires is there, of its type. */
@RunWith(RobolectricTestRunner.class)
public class BindingsPmToZTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        assertEquals("", String.join("\n", BindingsAToPlTest.inflateAll(false)));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
