/*
 * Draws the marker column beside a feed message, showing either the author's avatar or the
 * message's short date. setAvatar and setDate each show one child and hide the other, so the last
 * call decides what is shown. The avatar comes from the player or club cached in DataManager, with
 * a matching default drawable when no photo is known.
 */
package com.raldalin.i8birdies.view.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.FeedUtil;
import com.raldalin.i8birdies.util.TimestampFormatter;

public class FeedMarkerView extends LinearLayout {
    /**
     * One span instance, 23 dip in size, shared by every marker.
     */
    private static final AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(23, true);

    private RemoteImageView avatarImage;
    private TextView dateText;

    public FeedMarkerView(Context context) {
        super(context);
    }

    public FeedMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.feed_marker_view, this);

        setOrientation(VERTICAL);

        avatarImage = (RemoteImageView) findViewById(R.id.feed_avatar);
        dateText = (TextView) findViewById(R.id.feed_date);
    }

    /**
     * A player author wins over a club author. With neither id set, both the URL and the default
     * drawable passed to loadAvatar stay null. With an author whose record is not cached, only the
     * default drawable is passed.
     */
    public void setAvatar(Message message) {
        final UserId userId = message.getAuthorId();
        final ClubId clubId = message.getClubAuthorId();
        String iconUrl = null;
        Drawable defaultDrawable = null;
        if (userId != null) {
            Player player = DataManager.instance.getPlayer((PlayerId) userId);
            if (player != null) {
                iconUrl = AppUtil.getPhotoUrl(player.getPhotoId());
            }
            defaultDrawable = AppUtil.defaultPlayerDrawable;
        } else if (clubId != null) {
            ClubBrief2 clubBrief = DataManager.instance.getClubBrief(clubId);
            if (clubBrief != null) {
                iconUrl = AppUtil.getPhotoUrl(clubBrief.getPhotoId());
            }
            defaultDrawable = FeedUtil.defaultClubDrawable;
        }

        FeedUtil.loadAvatar(avatarImage, iconUrl, defaultDrawable);
        avatarImage.setVisibility(VISIBLE);
        dateText.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * When showDate is false, the text is left as it was and the marker turns INVISIBLE, so it
     * keeps its size in the layout without showing anything.
     */
    public void setDate(Message message, boolean showDate) {
        if (showDate) {
            String date = TimestampFormatter.formatShortDate(message.getTimestamp()) + "\n";
            SpannableString dateStr = new SpannableString(date);
            // The highlight covers the date and the small size covers only the trailing newline: a
            // five-character date gives a string of length 6, with the highlight over 0 to 5 and
            // the small size over 5 to 6.
            dateStr.setSpan(FeedUtil.highlightSpan,
                            0, date.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateStr.setSpan(smallSizeSpan, date.indexOf("\n"), date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateText.setText(dateStr);
        }
        dateText.setVisibility(VISIBLE);
        avatarImage.setVisibility(GONE);
        setVisibility(showDate ? VISIBLE : INVISIBLE);
    }
}
