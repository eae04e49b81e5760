/*
 * Picks and builds the card view for a feed message by walking a fixed, ordered list of factories
 * and taking the first one whose supports test accepts the message. The static initializer fills
 * the list once, when the class is first used. indexOf finds the position of the match,
 * findFactory turns that position into the factory, and createView asks that factory for a new
 * view. The first match wins, so list order decides which card a message gets when several tests
 * accept it. A message that no factory accepts yields -1 from indexOf and null from createView.
 */
package com.raldalin.i8birdies.feed.view.topic;

import app.feed.cards.FeedItemView;
import app.feed.cards.ForwardFeedEntryView;
import app.feed.cards.ForwardNoticeView;
import app.feed.cards.HoleTopicView;
import app.feed.cards.HonorFeedView;
import app.feed.cards.RoundMessageView;
import app.input.SimulatorDrillFeedView;
import practice.assessment.AssessmentFinishedFeedView;
import assessment.AssessmentFeedView;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.raldalin.i8birdies.feed.view.FeedViewFactory;
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView;

import java.util.List;

public class MessageViewFactory {

    /**
     * Returns the position of the first factory that accepts the message, scanning from index 0,
     * or -1 when none does. The result depends on list order: inserting a factory shifts the index
     * of every later one, so any caller that keeps these numbers sees them change.
     */
    public static int indexOf(Message message) {
        int i = 0;
        for (FeedViewFactory<FeedItemView> fac : factories) {
            if (fac.supports(message)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Reuses indexOf so that lookup and index always agree on the same first match; -1 becomes
     * null.
     */
    private static FeedViewFactory<FeedItemView> findFactory(Message message) {
        int index = indexOf(message);
        if (index >= 0) {
            return factories.get(index);
        }
        return null;
    }

    /**
     * Returns a fresh view from the first accepting factory, or null for an unsupported message,
     * so callers must handle null.
     */
    public static FeedItemView createView(Message message, Context context, ViewGroup parent) {
        FeedViewFactory<FeedItemView> factory = findFactory(message);
        if (factory != null) {
            return factory.createView(context, parent, message);
        }
        return null;
    }

    /**
     * Filled only by the static block below, in the order of the add calls; nothing in this class
     * removes or reorders entries afterward.
     */
    private static final List<FeedViewFactory<FeedItemView>> factories = Lists.newArrayList();

    static {
        // Forward notices are tested before forwarded topics, so a message that passes both checks
        // becomes a ForwardNoticeView.
        factories.add(new FeedViewFactory<FeedItemView>() {

            @Override
            public boolean supports(Message message) {
                return ForwardNoticeView.isForwardNotice(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new ForwardNoticeView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {

            @Override
            public boolean supports(Message message) {
                return ForwardFeedEntryView.isForwardedTopic(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new ForwardFeedEntryView(context);
            }
        });

        // ExploreFeedView and HoleTopicView both test hasMediaInfo; a message that passes both
        // checks goes to ExploreFeedView because it is listed first.
        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return ExploreFeedView.hasMediaInfo(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new ExploreFeedView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return HoleTopicView.hasMediaInfo(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new HoleTopicView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return HonorFeedView.isHonorMessage(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new HonorFeedView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return RoundMessageView.needsRoundCard(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new RoundMessageView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return FeedSharedUrlView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new FeedSharedUrlView(context);
            }
        });

        // This entry precedes the general MediaFeedView entry further down, so a message accepted
        // by both becomes a MultipleMediaFeedView card.
        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return MultipleMediaFeedView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new MultipleMediaFeedView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return PracticeTopicView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new PracticeTopicView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return ImproveTopicView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new ImproveTopicView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return FriendRecommendView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new FriendRecommendView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return BecomePremiumTopicView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new BecomePremiumTopicView(context);
            }
        });

        // Checked after the shared-link, multiple-media, practice, improve, friend and premium
        // entries, so it only gets messages that none of those accepted.
        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return MediaFeedView.Companion.hasMediaInfo(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new MediaFeedView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return CourseRatingFeedView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new CourseRatingFeedView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return StickSummaryTopicView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new StickSummaryTopicView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return Leaderboard2TopicView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new Leaderboard2TopicView(context);
            }
        });

        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return AssessmentFeedView.Companion.matches(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new AssessmentFeedView(context);
            }
        });

        // The started and finished assessment checks are separate entries; a message that passes
        // both goes to AssessmentFeedView, which comes first.
        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return AssessmentFinishedFeedView.Companion.isAssessmentFinishedMessage(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new AssessmentFinishedFeedView(context);
            }
        });

        // Last entry: a message accepted only here still gets a card, and one rejected here has no
        // factory at all.
        factories.add(new FeedViewFactory<FeedItemView>() {
            @Override
            public boolean supports(Message message) {
                return SimulatorDrillFeedView.Companion.isIndoorPracticeLogged(message);
            }

            @Override
            public FeedItemView createView(Context context, ViewGroup parent, Message message) {
                return new SimulatorDrillFeedView(context);
            }
        });
    }
}
