/*
 * Robolectric test for the side view where a stroke's shot shape and height are picked. The view
 * is given a StrokeRecord and a listener. Each button click writes its choice into that same
 * record and then passes the record to the listener. Clicking an already chosen button again
 * clears the choice.
 */
package com.raldalin.i8birdies.scoring.strokedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape;
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shape and height buttons: each tap is stored in the stroke's record and reported. */
@RunWith(RobolectricTestRunner.class)
public class ShapeAndHeightSideViewTest {

    @Test
    public void tapsStoreTheChoiceInTheGivenStrokeRecord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with a real activity as context and a null attribute set, as when the view is
        // created from code.
        ShapeAndHeightSideView view = new ShapeAndHeightSideView(activity, null);
        StrokeRecord record = new StrokeRecord(new LocalStrokeId("u1:s1"));
        List<StrokeRecord> reported = new ArrayList<>();
        view.setStrokeRecord(record);
        // Each report is appended, so the list's size counts the updates and its entries show
        // which object was passed.
        view.setOnShapeAndHeightUpdateListener(reported::add);

        view.findViewById(R.id.shapeLeft).performClick();
        view.findViewById(R.id.heightHigh).performClick();
        assertEquals(ShotShape.LEFT_HANDED, record.getShotShape());
        assertEquals(ShotHeight.HIGH, record.getShotHeight());
        assertEquals(2, reported.size());
        // The listener receives the very object that was set, so the caller and the listener see
        // one record, not two.
        assertSame(record, reported.get(1));

        view.findViewById(R.id.shapeLeft).performClick();
        // A second click on the chosen shape toggles it off, leaving the shape null.
        assertNull(record.getShotShape());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
