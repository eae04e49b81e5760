/*
 * A card introducing the premium offer, shown for PREMIUM_INTRO topic messages. initView inflates
 * the layout, sets the premium background, hides one child of the author view, and makes the
 * author view visible unless the current feed is itself the premium-intro feed. bindMessage relies
 * on BaseFeedView for the content and then makes the whole card open the premium intro page for
 * that message.
 */
package app.feed.cards;

import static com.raldalin.i8birdies.R.drawable.resIdPremiumBackground;
import static com.raldalin.i8birdies.R.layout.resIdPremiumIntroLayout;
import static com.raldalin.i8birdies.R.id.resIdAuthorFeedViewId;
import static com.raldalin.i8birdies.R.id.resIdHiddenInPremiumViewId;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selvoza.golf.common.bean.domain.feed.Message;
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment;
import com.raldalin.i8birdies.feed.view.AuthorFeedView;
import com.raldalin.i8birdies.feed.view.BaseFeedView;
import com.raldalin.i8birdies.feed.view.FeedItem;
import com.raldalin.i8birdies.premium.activity.PremiumIntroHtmlActivity;

public class PremiumIntroFeedView extends BaseFeedView {

    private AuthorFeedView authorView;

    public PremiumIntroFeedView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);

        View.inflate(context, resIdPremiumIntroLayout, this);

        setBackgroundResource(resIdPremiumBackground);

        authorView = (AuthorFeedView) findView(resIdAuthorFeedViewId);
        authorView.findView(resIdHiddenInPremiumViewId).setVisibility(View.GONE);

        // Outside the premium-intro feed the author view is forced VISIBLE; inside it, the view
        // keeps the visibility the inflated layout gave it.
        if (!AuthorFeedView.isFeedOfType(BaseFeedFragment.FeedType.PREMIUM_INTRO, getTActivity())) {
            authorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindMessage(FeedItem feedItem) {
        super.bindMessage(feedItem);

        // The listener is replaced on each bind and captures this feedItem, so a click always
        // opens the id of the message bound last.
        setOnClickListener(view -> PremiumIntroHtmlActivity.startWithMessageId(getTActivity(), feedItem.getMessage().getId()));
    }

    /**
     * True only for topic messages whose topic type is PREMIUM_INTRO.
     */
    public static boolean isPremiumIntroMessage(Message message) {
        return message.isTopicMessage() && Message.Topic.Type.PREMIUM_INTRO == message.getTopic().getType();
    }
}
