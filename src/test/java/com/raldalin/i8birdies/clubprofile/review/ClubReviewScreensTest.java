/*
 * Covers three club review screens. The review list's filter title shows an icon. A review card
 * that is reused for a second review clears the first reviewer's name and comment. The photo
 * gallery's back and delete buttons work. Gallery intents come from
 * ClubReviewGalleryActivity.IntentFactory. Tests idle the main looper after building or clicking,
 * so posted work runs before the asserts.
 */
package com.raldalin.i8birdies.clubprofile.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.manager.FeedManager;

import app.ui.binding.DetailCardBinding;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A club's reviews: the list's filter button, and the review photo gallery's back button. */
@RunWith(RobolectricTestRunner.class)
public class ClubReviewScreensTest {

    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }

    @Test
    public void reviewListTitleBarShowsTheFilterIcon() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubReviewListActivity.class)
                .putExtra("CLUB_BRIEF", new ClubBrief2(new ClubId("club-1")));
        ClubReviewListActivity activity = Robolectric.buildActivity(ClubReviewListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // The filter is a TextView whose text must be a Spanned. Plain text would fail on the cast
        // below with a ClassCastException.
        CharSequence filter = ((TextView) activity.findViewById(R.id.rightViewId)).getText();
        ImageSpan[] icons = ((Spanned) filter).getSpans(0, filter.length(), ImageSpan.class);
        // Exactly one ImageSpan is expected across the whole text, and it must carry a drawable.
        assertEquals(1, icons.length);
        assertNotNull(icons[0].getDrawable());
    }

    @Test
    public void reusedCardDropsThePreviousReviewersName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubReviewListActivity.class)
                .putExtra("CLUB_BRIEF", new ClubBrief2(new ClubId("club-1")));
        ClubReviewListActivity activity = Robolectric.buildActivity(ClubReviewListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NameCard ann = new NameCard(new UserId("ann-1"));
        ann.setFirstName("Ann");
        // Ann is put in the player cache, so her name can be resolved when her review is bound.
        FeedManager.instance.cachePlayer(ann);
        CourseRating byAnn = new CourseRating(ann.getId(), new ClubId("club-1"), new CourseId("course-1"));
        byAnn.setComment("Fast greens");
        // This reviewer is never cached and has no comment set.
        CourseRating byUnknown = new CourseRating(new UserId("nobody-1"), new ClubId("club-1"), new CourseId("course-1"));
        ClubReviewAdapter adapter = new ClubReviewAdapter(activity, new RecyclerView(activity), null);
        // View type 0 is used, and a throwaway FrameLayout serves as the parent.
        DetailCardBinding card = adapter.createBinding(0, new FrameLayout(activity));

        // One card is bound twice, as a recycled row is: first to Ann's review, then to the
        // unknown reviewer's.
        adapter.onBindItemAt(card, byAnn, 0);
        adapter.onBindItemAt(card, byUnknown, 1);

        // Both fields must be emptied by the second bind, not left holding "Ann" and "Fast
        // greens".
        assertEquals("", card.caption.getText().toString());
        assertEquals("", card.content.getText().toString());
    }

    @Test
    public void galleryBackButtonClosesIt() {
        // Two photos with 1 as the second argument. Passing false as the third argument gives a
        // gallery whose title-right button is gone, as asserted below.
        Intent intent = ClubReviewGalleryActivity.IntentFactory.createIntent(Lists.newArrayList("photo-1", "photo-2"), 1, false);
        ClubReviewGalleryActivity activity = Robolectric.buildActivity(ClubReviewGalleryActivity.class, intent).setup().get();
        // Advances the looper clock 200 ms, so tasks posted with a short delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(View.GONE, activity.findViewById(R.id.titleRightButton).getVisibility());
        activity.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back button finishes the gallery.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryWithDeleteShowsTheDeleteIcon() {
        // The same two photos with true as the third argument show the delete button with an icon.
        Intent intent = ClubReviewGalleryActivity.IntentFactory.createIntent(Lists.newArrayList("photo-1", "photo-2"), 0, true);
        ClubReviewGalleryActivity activity = Robolectric.buildActivity(ClubReviewGalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        ImageButton delete = activity.findViewById(R.id.titleRightButton);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertNotNull(delete.getDrawable());
    }

    @Test
    public void deletingTwoPhotosLeavesTheThird() {
        Intent intent = ClubReviewGalleryActivity.IntentFactory.createIntent(Lists.newArrayList("photo-1", "photo-2", "photo-3"), 0, true);
        ClubReviewGalleryActivity activity = Robolectric.buildActivity(ClubReviewGalleryActivity.class, intent).setup().get();
        // Three photos with 0 as the second argument and delete enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        View delete = activity.findViewById(R.id.titleRightButton);
        // Each click is followed by an idle, so the first deletion settles before the second one.
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the leading page and the one photo left
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        // Pressing back sets the result. The asserted "medias" list shows that the two clicks
        // removed photo-1 and photo-2, leaving ["photo-3"].
        activity.onBackPressed();
        assertEquals(Lists.newArrayList("photo-3"), shadowOf(activity).getResultIntent().getSerializableExtra("medias"));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
