package app.input;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** A number field with this filter (the practice distance inputs) only takes numbers of the allowed precision. */
@RunWith(RobolectricTestRunner.class)
public class DecimalDigitsFilterTest {

    private String type(String... keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[] {new DecimalDigitsFilter(1)});
        for (String key : keys) {
            field.getText().insert(field.getText().length(), key);
        }
        return field.getText().toString();
    }

    @Test
    public void keepsNumbersUpToTheAllowedDecimalsAndRejectsTheRest() {
        assertEquals("12.5", type("1", "2", ".", "5"));
        assertEquals("12.5", type("1", "2", ".", "5", "7"));   // a second decimal
        assertEquals("12.", type("1", "2", ".", "."));          // a second dot
        assertEquals("1", type("1", "a"));                      // not a digit
        assertEquals("", type("."));                            // a leading dot
        assertEquals("-3", type("-", "3"));
        assertEquals("0", type("0", "5"));                      // no digit after a leading zero
        assertEquals("0.5", type("0", ".", "5"));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
