/*
 * Builds a video post by hand, opens FeedDetailActivity for message id m1, and renders the post
 * through the static createFeedItemView. It then reads the Glide request attached to the
 * photoPreview ImageView and checks, through the request's toString, that its model is the
 * snapshot URL AppUtil derives from the video id.
 */
package com.raldalin.i8birdies.activity.feed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.lifecycle.ActivityTracker;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The post detail page's header: a video post's preview. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {

    @Test
    public void aVideoPostPreviewsTheVideosSnapshot() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        // Caches the name card of u2, the post's author, in FeedManager before the post is
        // rendered.
        FeedManager.instance.cachePlayer(new NameCard(new UserId("u2")));
        VideoId videoId = new VideoId("v1");
        Message.Topic topic = new Message.Topic(Message.Topic.Type.NORMAL, "Drive on the 1st");
        topic.setMediaInfo(new MediaInfo(new VideoInfo(videoId, "mp4", null)));
        topic.fixMediaInfos();
        Message post = new Message(new MessageId("m1"), new LocalMessageId("u2:p1"), new UserId("u2"), topic);

        Intent intent = new Intent().putExtra("MESSAGE_ID", new MessageId("m1"));
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The header is built straight from the hand-made post rather than from whatever the
        // activity loaded for m1, so the assertion depends only on this post.
        View header = FeedDetailActivity.createFeedItemView(activity, post, false);

        ImageView preview = header.findViewById(R.id.photoPreview);
        // A new DrawableImageViewTarget around the view reads the Request Glide stored on that
        // view, so no image load has to finish; String.valueOf turns a missing request into
        // "null", which fails the check with a readable message.
        String request = String.valueOf(new DrawableImageViewTarget(preview).getRequest());
        // The trailing comma marks where the model ends, so a URL that only begins with the
        // snapshot URL does not pass.
        assertTrue(request, request.contains("[model=" + AppUtil.getVideoSnapshotUrl(videoId) + ","));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
