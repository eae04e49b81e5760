/*
 * Two single cases of StringUtils: a region-1 phone number that is rejected, and a bare host that
 * gets the http scheme.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void regionOnePhoneNeedsADigitFromTwoToNineAfterTheOne() {
        assertFalse(StringUtils.isValidPhone("1-234567890", "1"));
    }

    @Test
    public void bareHostStartingWithHttpGetsTheScheme() {
        // The host's own leading "http" letters are not taken as a scheme.
        assertEquals("http://httpbin.org", StringUtils.validateHttpUrl("httpbin.org"));
    }
}
