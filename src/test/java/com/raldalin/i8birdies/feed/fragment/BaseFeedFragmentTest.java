/*
 * Checks that a course feed fragment set to the teaching-pro feed type copies the page token it is
 * given into the feed request it builds.
 */
package com.raldalin.i8birdies.feed.fragment;

import static org.junit.Assert.assertEquals;

import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFeedFragmentTest {

    @Test
    public void aTeachingProFeedAsksForTheNextPage() {
        BaseFeedFragment fragment = new CourseFeedFragment();
        fragment.feedType = BaseFeedFragment.FeedType.TEACHING_PRO;
        fragment.feedId = new MellaNixId("pro-1");

        assertEquals("page-2", fragment.buildFeedRequest("page-2").getPage());
    }
}
