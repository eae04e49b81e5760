package app.groupevent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The participant count shown on league and tournament cards. */
@RunWith(RobolectricTestRunner.class)
public class GroupEventViewsTest {

    @Test
    public void moreThanOneParticipantIsShownAsAParticipantCount() {
        assertEquals("Participant count 5", GroupEventViewsKt.getParticipantText(5).toString());
    }
}
