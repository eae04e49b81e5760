/*
 * Robolectric test for the share screen opened with a course link. It starts ShareActivity with a
 * ShareUrl for a club and lets its delayed setup run. It then compares the texts in the two
 * channel rows with the titles of the expected Channel values, in order.
 */
package com.raldalin.i8birdies.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.share.model.ShareUrl;
import com.raldalin.i8birdies.util.AppsFlyerUtil;
import com.selvoza.golf.common.bean.domain.course.ClubId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The share screen: a course link is offered to the channels that can take a link, in their rows. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    private static List<String> titles(LinearLayout row) {
        // Reads each child's text in order, so the comparison checks both which channels appear
        // and where. A child that is not a TextView would throw.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static List<String> titles(Channel... channels) {
        // Maps channels to their titles through the app's string resources, so the test follows
        // any change of wording.
        List<String> titles = new ArrayList<>();
        for (Channel channel : channels) {
            titles.add(RuntimeEnvironment.getApplication().getString(channel.getTitleResId()));
        }
        return titles;
    }

    @Test
    public void aCourseLinkGoesToTextChannelsAndCopyLink() {
        ActivityTracker.markInitialized();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("EXTRA_DATA", new ShareUrl(new ClubId("club1"), null, AppsFlyerUtil.Campain.COURSE));
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Advances the clock 200 ms, so posted and briefly delayed setup finishes before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Both rows are matched in full, order included, so a channel found in neither row is not
        // offered for this link.
        assertEquals(titles(Channel.MESSAGE, Channel.FACEBOOK),
                titles((LinearLayout) activity.findViewById(R.id.channelLayout1)));
        assertEquals(titles(Channel.I8BIRDIE, Channel.COPY_LINK, Channel.MORE),
                titles((LinearLayout) activity.findViewById(R.id.channelLayout2)));
    }
}
