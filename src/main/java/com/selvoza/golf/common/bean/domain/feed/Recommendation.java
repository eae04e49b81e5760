/*
 * Builds the typed recommendation cards shown in a feed. Each static factory creates an instance,
 * sets its RecommendationType and fills only the payload field that type uses, leaving the other
 * fields at null, zero or false. The static map ties each card type to a fixed MessageId.
 * toMessage uses that map to wrap a card as a Message, and getTypeByMessageId uses it to turn an
 * id back into a type. The nested enum lists the card kinds and says which may sit in the top
 * banner. SocialEvent wraps either a league entry or a tournament entry and derives its time and
 * status from whichever one it holds.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.teetime.RecommendedCourse;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.util2.Clock;
import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class Recommendation implements Serializable {

   @SuppressWarnings("hiding")
   private static final long serialVersionUID = 1L;
   /**
    * The static block fills this map once with twelve entries. UNKNOWN and
    * REFERRAL_PROGRAM_TASK_PLACEHOLDER have no entry, so a lookup for either yields null. Each
    * message id string is distinct, which lets getTypeByMessageId map an id back to a single type.
    */
   private static final Map<RecommendationType, MessageId> RECOMMENDATION_MESSAGE_ID_MAP = Maps.newHashMap();

   static {
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.MARKETPLACE, new MessageId("recommendation-feed-marketplace"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.PLAYER_MATCHING, new MessageId(
               "recommendation-feed-player-matching"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.TEE_TIME, new MessageId("recommendation-feed-tee-time"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.COURSE_TEE_TIME, new MessageId("recommendation-feed-course-teetime"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.COURSE, new MessageId("recommendation-feed-course"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.FEEDBACK_PLACEHOLDER, new MessageId("recommendation-feedback-placeholder"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.ADD_FRIEND_PLACEHOLDER, new MessageId(
               "recommendation-add-friend-placeholder"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.SHARE_CONTACTS_PLACEHOLDER, new MessageId(
               "recommendation-share-contacts-placeholder"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.ONBOARDING_FOR_WATCH_PLACEHOLDER, new MessageId(
               "recommendation-onboarding-for-watch-placeholder"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.GOLF_IQ_PLACEHOLDER, new MessageId("recommendation-golf-iq-placeholder"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.LIVE_ROUND_BANNER, new MessageId("recommendation-live-round-banner"));
      RECOMMENDATION_MESSAGE_ID_MAP.put(RecommendationType.SOCIAL_EVENT, new MessageId("recommendation-social-event"));
   }

   /**
    * Reverse lookup that scans the map's entries and compares values with MessageId.equals; a scan
    * is needed because the map is keyed by type. A null id throws NullPointerException before the
    * scan. An id with no matching entry returns null, so callers must handle an unrecognized id.
    * For example, new MessageId("recommendation-feed-course") yields COURSE.
    */
   public static RecommendationType getTypeByMessageId(final MessageId id) {
      Preconditions.checkNotNull(id);
      for (final Map.Entry<RecommendationType, MessageId> entry : RECOMMENDATION_MESSAGE_ID_MAP.entrySet()) {
         if (entry.getValue().equals(id))
            return entry.getKey();
      }
      return null;
   }

   /**
    * Placeholder types carry no payload: only the type is set, and every list stays null.
    */
   public static Recommendation ofAddFriendPlaceholder() {
      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.ADD_FRIEND_PLACEHOLDER;
      return recommendation;
   }

   public static Recommendation ofFeedbackPlaceholder() {
      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.FEEDBACK_PLACEHOLDER;
      return recommendation;
   }

   /**
    * Sets only golfIq and quiz. quiz is not checked, so a null quiz is kept as given.
    */
   public static Recommendation ofGolfIqPlaceHolder(final int golfIq, final GolfQuiz quiz) {
      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.GOLF_IQ_PLACEHOLDER;
      recommendation.golfIq = golfIq;
      recommendation.quiz = quiz;
      return recommendation;
   }

   public static Recommendation ofLiveRoundBanner(final List<LiveRoundBanner> liveRoundBanners) {
      // Throws IllegalArgumentException for any list that CollectionUtils.isEmpty reports as
      // empty, so a live-round card always has banners. The list is stored as passed.
      Preconditions.checkArgument(!CollectionUtils.isEmpty(liveRoundBanners));

      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.LIVE_ROUND_BANNER;
      recommendation.liveRoundBanners = liveRoundBanners;
      return recommendation;
   }

   public static Recommendation ofMarketplace(final List<MarketplaceEntity> marketplaceEntities) {
      // Uses the same non-empty rule as the live-round, social-event and tee-time factories, and
      // fails the same way with IllegalArgumentException.
      Preconditions.checkArgument(!CollectionUtils.isEmpty(marketplaceEntities));

      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.MARKETPLACE;
      recommendation.marketplaceEntities = marketplaceEntities;
      return recommendation;
   }

   public static Recommendation ofOnboardingForWatchPlaceholder() {
      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.ONBOARDING_FOR_WATCH_PLACEHOLDER;
      return recommendation;
   }

   public static Recommendation ofPlayerMatching(final List<PlayerMatchingEntity> playerMatchingEntities, final boolean hasMore) {
      // Rejects only null, so an empty list is accepted here, unlike the factories that use
      // checkArgument. hasMore is set only by this factory and stays false for every other type.
      Preconditions.checkNotNull(playerMatchingEntities);

      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.PLAYER_MATCHING;
      recommendation.playerMatchingEntities = playerMatchingEntities;
      recommendation.hasMore = hasMore;
      return recommendation;
   }

   /**
    * This factory and ofRecommendedCourseTeeTime both fill recommendedCourses and differ only in
    * type (COURSE versus COURSE_TEE_TIME), so readers must check the type to tell the two apart.
    * Both accept an empty list.
    */
   public static Recommendation ofRecommendedCourse(final List<RecommendedCourse> recommendedCourses) {
      Preconditions.checkNotNull(recommendedCourses);
      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.COURSE;
      recommendation.recommendedCourses = recommendedCourses;
      return recommendation;
   }

   public static Recommendation ofRecommendedCourseTeeTime(final List<RecommendedCourse> recommendedCourses) {
      Preconditions.checkNotNull(recommendedCourses);
      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.COURSE_TEE_TIME;
      recommendation.recommendedCourses = recommendedCourses;
      return recommendation;
   }

   public static Recommendation ofShareContactsPlaceholder() {
      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.SHARE_CONTACTS_PLACEHOLDER;
      return recommendation;
   }

   /**
    * Needs a non-empty list. Each SocialEvent in it already holds exactly one entry, as its
    * constructors guarantee.
    */
   public static Recommendation ofSocialEvents(final List<SocialEvent> socialEvents) {
      Preconditions.checkArgument(!CollectionUtils.isEmpty(socialEvents));

      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.SOCIAL_EVENT;
      recommendation.socialEvents = socialEvents;
      return recommendation;
   }

   public static Recommendation ofTeeTime(final List<TeeTime> teeTimes) {
      Preconditions.checkArgument(!CollectionUtils.isEmpty(teeTimes));

      final Recommendation recommendation = new Recommendation();
      recommendation.recommendationType = RecommendationType.TEE_TIME;
      recommendation.teeTimes = teeTimes;
      return recommendation;
   }

   @Since(clientVersion = ClientVersion.VERSION_15_0)
   private int golfIq;

   @Since(clientVersion = ClientVersion.VERSION_16_3)
   private List<LiveRoundBanner> liveRoundBanners;

   private List<MarketplaceEntity> marketplaceEntities;

   @Since(clientVersion = ClientVersion.VERSION_16_6)
   private boolean hasMore;

   @Since(clientVersion = ClientVersion.VERSION_7_1)
   private List<PlayerMatchingEntity> playerMatchingEntities;

   @Since(clientVersion = ClientVersion.VERSION_15_0)
   private GolfQuiz quiz;

   /**
    * Decides which payload field is meaningful and which MessageId toMessage uses. Every factory
    * sets it, but it stays null on an instance made with the implicit no-argument constructor.
    */
   private RecommendationType recommendationType;

   @Since(clientVersion = ClientVersion.VERSION_8_14)
   private List<RecommendedCourse> recommendedCourses;

   @Since(clientVersion = ClientVersion.VERSION_16_22)
   private List<SocialEvent> socialEvents;

   @Since(clientVersion = ClientVersion.VERSION_8_1)
   private List<TeeTime> teeTimes;

   public int getGolfIq() {
      return golfIq;
   }

   public List<LiveRoundBanner> getLiveRoundBanners() {
      return liveRoundBanners;
   }

   public List<MarketplaceEntity> getMarketplaceEntities() {
      return marketplaceEntities;
   }

   public List<PlayerMatchingEntity> getPlayerMatchingEntities() {
      return playerMatchingEntities;
   }

   public GolfQuiz getQuiz() {
      return quiz;
   }

   public RecommendationType getRecommendationType() {
      return recommendationType;
   }

   public List<RecommendedCourse> getRecommendedCourses() {
      return recommendedCourses;
   }

   public List<SocialEvent> getSocialEvents() {
      return socialEvents;
   }

   public List<TeeTime> getTeeTimes() {
      return teeTimes;
   }

   /**
    * Meaningful only for PLAYER_MATCHING cards; every other factory leaves it false.
    */
   public boolean isHasMore() {
      return hasMore;
   }

   /**
    * These setters let a card change after creation without checking its type, so they can also
    * set these values on a card that is not GOLF_IQ_PLACEHOLDER.
    */
   public void setGolfIq(final int golfIq) {
      this.golfIq = golfIq;
   }

   public void setQuiz(final GolfQuiz quiz) {
      this.quiz = quiz;
   }

   /**
    * Wraps this card as a Message. The MessageId comes from the static map, and the local id
    * reuses the same id string. Both are attributed to UserId.I8BIRDIES_ID, and this object is the
    * topic. The type must have a map entry: for UNKNOWN, REFERRAL_PROGRAM_TASK_PLACEHOLDER or a
    * null type, id is null and id.getId() throws NullPointerException.
    */
   public Message toMessage() {
      final MessageId id = RECOMMENDATION_MESSAGE_ID_MAP.get(recommendationType);
      return new Message(id, new LocalMessageId(UserId.I8BIRDIES_ID, id.getId()), UserId.I8BIRDIES_ID, new Message.Topic(this));
   }

   /**
    * UNKNOWN is the only value that isValid rejects. REFERRAL_PROGRAM_TASK_PLACEHOLDER has no
    * factory and no message id in this class.
    */
   public static enum RecommendationType {
      UNKNOWN(),
      MARKETPLACE(),
      @Since(clientVersion = ClientVersion.VERSION_7_1)
      PLAYER_MATCHING(),
      @Since(clientVersion = ClientVersion.VERSION_8_1)
      TEE_TIME(),
      @Since(clientVersion = ClientVersion.VERSION_8_14)
      COURSE_TEE_TIME(),
      @Since(clientVersion = ClientVersion.VERSION_9_1)
      COURSE(),
      @Since(clientVersion = ClientVersion.VERSION_10_3_1)
      FEEDBACK_PLACEHOLDER(),
      @Since(clientVersion = ClientVersion.VERSION_12_6)
      ADD_FRIEND_PLACEHOLDER(),
      @Since(clientVersion = ClientVersion.VERSION_12_8)
      SHARE_CONTACTS_PLACEHOLDER(),
      @Since(clientVersion = ClientVersion.VERSION_13_4)
      @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_11)
      @Deprecated
      REFERRAL_PROGRAM_TASK_PLACEHOLDER(),
      @Since(clientVersion = ClientVersion.VERSION_13_11)
      ONBOARDING_FOR_WATCH_PLACEHOLDER(),
      @Since(clientVersion = ClientVersion.VERSION_15_1)
      GOLF_IQ_PLACEHOLDER(),
      @Since(clientVersion = ClientVersion.VERSION_16_3)
      LIVE_ROUND_BANNER,
      @Since(clientVersion = ClientVersion.VERSION_16_22)
      SOCIAL_EVENT;

      private RecommendationType() {}

      /**
       * check whether this Recommendation type can be in the top banner area of the feed page.
       */
      @Server
      public boolean canBeTopBanner() {
         // Exactly five types qualify: the add-friend, share-contacts and watch-onboarding
         // placeholders, the live-round banner and social events. Content lists such as
         // marketplace, tee times, courses or player matching never do.
         return this == ADD_FRIEND_PLACEHOLDER || this == SHARE_CONTACTS_PLACEHOLDER || this == ONBOARDING_FOR_WATCH_PLACEHOLDER ||
                  this == LIVE_ROUND_BANNER || this == SOCIAL_EVENT;
      }

      public boolean isValid() {
         return this != UNKNOWN;
      }
   }

   /**
    * Holds exactly one of league2Entry or tournamentEntry, because each constructor sets one and
    * rejects null. Every method branches on whether tournamentEntry is non-null and otherwise uses
    * the league entry.
    */
   @Since(clientVersion = ClientVersion.VERSION_16_22)
   public static class SocialEvent implements Serializable {
      private League2Entry league2Entry;
      private TournamentEntry tournamentEntry;

      public SocialEvent(final League2Entry league2Entry) {
         Preconditions.checkNotNull(league2Entry);
         this.league2Entry = league2Entry;
      }

      public SocialEvent(final TournamentEntry tournamentEntry) {
         Preconditions.checkNotNull(tournamentEntry);
         this.tournamentEntry = tournamentEntry;
      }

      public League2Entry getLeague2Entry() {
         return league2Entry;
      }

      public League2Id getLeague2Id() {
         // Returns null for a tournament event; getTournamentId likewise returns null for a league
         // event.
         return league2Entry != null ? league2Entry.getLeague2Id() : null;
      }

      public long getTimestamp() {
         // Takes the tournament's duration start when a tournament is held, otherwise the league's
         // create timestamp. A tournament event whose duration starts at 5000 therefore returns
         // 5000.
         return tournamentEntry != null ? tournamentEntry.getTournament().getDuration().getStart() : league2Entry.getLeague().getCreateTimestamp();
      }

      public TournamentEntry getTournamentEntry() {
         return tournamentEntry;
      }

      public TournamentId getTournamentId() {
         return tournamentEntry != null ? tournamentEntry.getTournament().getId() : null;
      }

      @Server
      public boolean isFinished() {
         if (tournamentEntry != null) {
            final Tournament tournament = tournamentEntry.getTournament();
            // A tournament counts as finished once its finish timestamp is positive or it reports
            // itself expired. A finish timestamp of 0 alone does not finish it.
            return tournament.getFinishTimestamp() > 0 || tournament.isExpired();
         }
         // A league is finished only strictly after its latest season end, so when Clock.now()
         // equals that end the league still counts as running.
         return Clock.now() > league2Entry.getLeague().getLatestSeasonEndTimestamp();
      }

      public boolean isInvitePending() {
         // Pending means invited but not yet a member, so an invited user who has already joined
         // is not pending.
         if (tournamentEntry != null)
            return tournamentEntry.isInvited() && !tournamentEntry.isTournamentMember();
         else
            return league2Entry.isInvited() && !league2Entry.isLeagueMember();
      }

      public boolean isUpcoming() {
         // Only tournaments can be upcoming. A league event returns false, and so does a finished
         // tournament, without asking the entry.
         if (!isFinished() && tournamentEntry != null)
            return tournamentEntry.isUpcoming();
         return false;
      }
   }

}
