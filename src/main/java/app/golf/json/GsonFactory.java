/*
 * Builds and configures the Gson objects that convert the app's request, response and domain
 * classes to and from JSON. The static helpers each add one family of adapters to a
 * caller-supplied GsonBuilder: primitive and array adapters, identifier adapters,
 * RuntimeTypeAdapter-backed base classes, and EnumAdapter-backed enums. createGson chains the
 * first three. The instance constructor starts from createGson, attaches a version-aware exclusion
 * strategy, then registers a long list of enum adapters, a few of them only for certain client
 * versions. The one piece of shared state is the stored builder: getGson creates a new Gson from
 * it on each call, and getGsonBuilder hands out that same mutable builder.
 */
package app.golf.json;

import com.google.common.base.Preconditions;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.analysis.UserLocation;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.chat.ChatType;
import com.selvoza.golf.common.bean.domain.chat.ChatterType;
import com.selvoza.golf.common.bean.domain.chat.ConversationChats;
import com.selvoza.golf.common.bean.domain.chat.ConversationProductType;
import com.selvoza.golf.common.bean.domain.chat.ConversationType;
import com.selvoza.golf.common.bean.domain.common.CurrencyType;
import com.selvoza.golf.common.bean.domain.common.TimeZoneInfo;
import com.selvoza.golf.common.bean.domain.coupon.Discount;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.insights.ComparisonType;
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3;
import com.selvoza.golf.common.bean.domain.course.listing.ClubListingType;
import com.selvoza.golf.common.bean.domain.course.listing.ClubMembership;
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotViewType;
import com.selvoza.golf.common.bean.domain.digitalcaddy.SolidShotEmoji;
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Wind;
import com.selvoza.golf.common.bean.domain.email.identifierinfo.EmailTemplateIdentifierInfo;
import com.selvoza.golf.common.bean.domain.enterprise.apevents.APEventEntity;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode;
import com.selvoza.golf.common.bean.domain.exception.ReasonCode;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryPreviewStyle;
import com.selvoza.golf.common.bean.domain.feed.Banner;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageNotification;
import com.selvoza.golf.common.bean.domain.feed.Recommendation;
import com.selvoza.golf.common.bean.domain.feed.ReportReason;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.game.SixesSetting;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.selvoza.golf.common.bean.domain.game.WolfSetting;
import com.selvoza.golf.common.bean.domain.game.result.GameResult;
import com.selvoza.golf.common.bean.domain.game.result.WolfResult;
import com.selvoza.golf.common.bean.domain.giftcard.ChargeSource;
import com.selvoza.golf.common.bean.domain.giftcard.GiftCardType;
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentType;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboard;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeCategory;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuizQuestion;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanTutorialVideoInfo;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewStatus;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingVideo;
import com.selvoza.golf.common.bean.domain.honor.BaseRanking;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.honor.GroupRanking;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.honor.UserRankingType;
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.domain.instruction.Instruction;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2FilterType;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type;
import com.selvoza.golf.common.bean.domain.league.StandingSetting;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2PointRule;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.domain.marketplace.EventStatus;
import com.selvoza.golf.common.bean.domain.marketplace.EventThemeType;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;
import com.selvoza.golf.common.bean.domain.marketplace.MembershipDurationSetting;
import com.selvoza.golf.common.bean.domain.marketplace.MembershipSchedule;
import com.selvoza.golf.common.bean.domain.marketplace.QuestionOption;
import com.selvoza.golf.common.bean.domain.marketplace.RegistrationType;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEventLivenessType;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;
import com.selvoza.golf.common.bean.domain.marketplace.template.BaseMarketplaceTemplate;
import com.selvoza.golf.common.bean.domain.marketplace.template.MarketplaceTemplateId;
import com.selvoza.golf.common.bean.domain.megachallenges.GolfBucksEarningAction;
import com.selvoza.golf.common.bean.domain.megachallenges.GolfBucksFlowType;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionActiveResult;
import com.selvoza.golf.common.bean.domain.megachallenges.PromotionType;
import com.selvoza.golf.common.bean.domain.misc.Bool;
import com.selvoza.golf.common.bean.domain.misc.ClientLog;
import com.selvoza.golf.common.bean.domain.misc.DeviceTag;
import com.selvoza.golf.common.bean.domain.misc.ImageAlignment;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.misc.ShortUrl;
import com.selvoza.golf.common.bean.domain.notification.Notification;
import com.selvoza.golf.common.bean.domain.notification.NotificationSubscriptionType;
import com.selvoza.golf.common.bean.domain.payment.PartialRefundStatus;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderStatus;
import com.selvoza.golf.common.bean.domain.payment.PrecisionType;
import com.selvoza.golf.common.bean.domain.payment.Product;
import com.selvoza.golf.common.bean.domain.payment.TransactionFeeCutType;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeSource;
import com.selvoza.golf.common.bean.domain.play.AdvancedStatDistanceCategory;
import com.selvoza.golf.common.bean.domain.play.AdvancedStatType;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.play.PlayingRoundInfo;
import com.selvoza.golf.common.bean.domain.play.RoundCardUpdate;
import com.selvoza.golf.common.bean.domain.play.RoundClassicStatsEntry;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2;
import com.selvoza.golf.common.bean.domain.play.RoundTrackingDataType;
import com.selvoza.golf.common.bean.domain.play.StrokeCategory;
import com.selvoza.golf.common.bean.domain.play.StrokeGainStatsFilter;
import com.selvoza.golf.common.bean.domain.play.StrokeType;
import com.selvoza.golf.common.bean.domain.play.TargetType;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary;
import com.selvoza.golf.common.bean.domain.practice.DateFilterType;
import com.selvoza.golf.common.bean.domain.practice.IndoorDrill;
import com.selvoza.golf.common.bean.domain.practice.PracticeDistance;
import com.selvoza.golf.common.bean.domain.practice.PracticeDistanceInYards;
import com.selvoza.golf.common.bean.domain.practice.PracticeType;
import com.selvoza.golf.common.bean.domain.practice.ShotType;
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlawKey;
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlawType;
import com.selvoza.golf.common.bean.domain.practice2.ImprovementVideo;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.KeyFrameType;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Type;
import com.selvoza.golf.common.bean.domain.practice2.SwingAnalyzeParam;
import com.selvoza.golf.common.bean.domain.practice2.SwingAnalyzeProgress;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.drawing.SkeletonShape;
import com.selvoza.golf.common.bean.domain.premium.PremiumRewardRule;
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType;
import com.selvoza.golf.common.bean.domain.premiumintro.ProShopPremium;
import com.selvoza.golf.common.bean.domain.privilege.PointsChangeDetail;
import com.selvoza.golf.common.bean.domain.privilege.Privilege;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSetting;
import com.selvoza.golf.common.bean.domain.promocode.PromoCode;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUseFrom;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUseResult;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.domain.round.OnerRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBriefStats;
import com.selvoza.golf.common.bean.domain.round.RoundUpdateLog;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchStateCode;
import com.selvoza.golf.common.bean.domain.scratchcard.UserScratchcardEarningAction;
import com.selvoza.golf.common.bean.domain.store.OrderRefundEntityStatus;
import com.selvoza.golf.common.bean.domain.store.RefundPolicy;
import com.selvoza.golf.common.bean.domain.store.RefundRequestHistory;
import com.selvoza.golf.common.bean.domain.store.StoreOrderRefundStatus;
import com.selvoza.golf.common.bean.domain.store.StoreOrderStatus;
import com.selvoza.golf.common.bean.domain.store.StoreProduct;
import com.selvoza.golf.common.bean.domain.store.TravelPackagePaymentMethod;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandiseGender;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandisePaymentMethod;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandiseType;
import com.selvoza.golf.common.bean.domain.store.merchandise.ShipmentInfo;
import com.selvoza.golf.common.bean.domain.store.merchandise.ShipmentStatus;
import com.selvoza.golf.common.bean.domain.store.merchandise.ShippingStrategy;
import com.selvoza.golf.common.bean.domain.survey.answer.QuestionAnswer;
import com.selvoza.golf.common.bean.domain.survey.question.Question;
import com.selvoza.golf.common.bean.domain.survey.resultIdentifier.SurveyResultIdentifier;
import com.selvoza.golf.common.bean.domain.tag.Tag;
import com.selvoza.golf.common.bean.domain.mellanix.Certificate;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixMedia;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixPaymentExtra;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonDef;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonSource;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonType;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationStatus;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSearchCondition;
import com.selvoza.golf.common.bean.domain.tournament.AutoTieBreaker;
import com.selvoza.golf.common.bean.domain.tournament.HighLightType;
import com.selvoza.golf.common.bean.domain.tournament.StablefordRuleType;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentFlightType;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardRoundQualificationType;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLivenessType;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentStatus;
import com.selvoza.golf.common.bean.domain.user.DigitalCaddySetting;
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.HandicapMode;
import com.selvoza.golf.common.bean.domain.user.MainGoalType;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.SkillLevel;
import com.selvoza.golf.common.bean.domain.user.UserMedia;
import com.selvoza.golf.common.bean.domain.user.UserSummary;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationRewardType;
import com.selvoza.golf.common.bean.domain.user.registerinvitation.RegisterInvitationType;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCouponAction;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCouponDiscountType;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCouponSource;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.domain.vendorclub.ClubVendor;
import com.selvoza.golf.common.bean.request.NetworkType;
import com.selvoza.golf.common.bean.request.UserAgent;
import com.selvoza.golf.common.bean.request.bag.AddStickBrandResponseData;
import com.selvoza.golf.common.bean.request.bag.AddStickModelResponseData;
import com.selvoza.golf.common.bean.request.bag.AddStickResponseData;
import com.selvoza.golf.common.bean.request.bag.AddSticksResponseData;
import com.selvoza.golf.common.bean.request.bag.GetStickResponseData;
import com.selvoza.golf.common.bean.request.course.GetClubProfileResponseData;
import com.selvoza.golf.common.bean.request.course.GetCountriesRequestData;
import com.selvoza.golf.common.bean.request.course.GetCourseInsightsResponseData;
import com.selvoza.golf.common.bean.request.course.GetCourseRatingsByClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetCourseRatingsByClubRequestData;
import com.selvoza.golf.common.bean.request.course.SearchClubMarkersResponseData;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData;
import com.selvoza.golf.common.bean.request.course.listing.ClubListingSortType;
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateShotNotesResponseData;
import com.selvoza.golf.common.bean.request.feed.ForwardTopicResponseData;
import com.selvoza.golf.common.bean.request.feed.GetFeedRequestData;
import com.selvoza.golf.common.bean.request.feed.LikeMessageResponseData;
import com.selvoza.golf.common.bean.request.feed.LikeTopicResponseData;
import com.selvoza.golf.common.bean.request.feed.ReplyReplyResponseData;
import com.selvoza.golf.common.bean.request.feed.ReplyTopicResponseData;
import com.selvoza.golf.common.bean.request.feed.SendTopicResponseData;
import com.selvoza.golf.common.bean.request.feed.UpdateMessageResponseData;
import com.selvoza.golf.common.bean.request.feed.UpdateVisibilityResponseData;
import com.selvoza.golf.common.bean.request.feed.UploadMediaResponseData;
import com.selvoza.golf.common.bean.request.giftcard.SendGiftCardResponseData;
import com.selvoza.golf.common.bean.request.golfschool.AddCoachConnectionResponseData;
import com.selvoza.golf.common.bean.request.golfschool.AddHomeworkResponseData;
import com.selvoza.golf.common.bean.request.golfschool.CheckCoachConnectionResponseData;
import com.selvoza.golf.common.bean.request.golfschool.CheckCoachLinkResponseData;
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentDetailResponseData;
import com.selvoza.golf.common.bean.request.golfschool.GetMyStudentOriginalVideosResponseData;
import com.selvoza.golf.common.bean.request.golfschool.golfarena.AcceptGolfArenaGroupResponseData;
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaGroupForAcceptResponseData;
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaLeaderboardResponseData;
import com.selvoza.golf.common.bean.request.golfschool.golfarena.SendGolfArenaGroupInvitationsResponseData;
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesRequestData;
import com.selvoza.golf.common.bean.request.golfschool.practice.AssignPracticeDrillResponseData;
import com.selvoza.golf.common.bean.request.golfschool.practice.AssignPracticeDrillsResponseData;
import com.selvoza.golf.common.bean.request.golfschool.practice.GetAssignedPracticeDrillsResponseData;
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeLogRequestData;
import com.selvoza.golf.common.bean.request.golfschool.practice.JoinPracticePlanResponseData;
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeAssessmentResponseData;
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeDurationResponseData;
import com.selvoza.golf.common.bean.request.golfschool.swingreview.AddSwingVideoFeedbackResponseData;
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingVideoReviewerHomePageResponseData;
import com.selvoza.golf.common.bean.request.golfschool.swingreview.RejectSwingVideoResponseData;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsRequestData;
import com.selvoza.golf.common.bean.request.iap.CheckPartnerCampaignResponseData;
import com.selvoza.golf.common.bean.request.iap.GetInAppPurchaseOfferCodeResponseData;
import com.selvoza.golf.common.bean.request.iap.RedeemOfferCodeLinkResponseData;
import com.selvoza.golf.common.bean.request.instruction.GetInstructionLessonInfoResponseData;
import com.selvoza.golf.common.bean.request.instruction.GetInstructionTipInfoResponseData;
import com.selvoza.golf.common.bean.request.leaderboard2.AddOrUpdateLeaderboard2RankingEntryResponseData;
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData;
import com.selvoza.golf.common.bean.request.league.CheckLeaguePurchaseInfoResponseData;
import com.selvoza.golf.common.bean.request.league.LeagueErrorCode;
import com.selvoza.golf.common.bean.request.league2.AcceptLeague2ResponseData;
import com.selvoza.golf.common.bean.request.league2.AddLeague2AdminsResponseData;
import com.selvoza.golf.common.bean.request.league2.AddLeague2AnnouncementResponseData;
import com.selvoza.golf.common.bean.request.league2.CreateLeague2ResponseData;
import com.selvoza.golf.common.bean.request.league2.CreateLeague2SeasonResponseData;
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2AdminResponseData;
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2AnnouncementResponseData;
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2ResponseData;
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2SeasonResponseData;
import com.selvoza.golf.common.bean.request.league2.ExcludeLeague2TournamentResponseData;
import com.selvoza.golf.common.bean.request.league2.ExportLeague2MemberListResponseData;
import com.selvoza.golf.common.bean.request.league2.GetLeague2ForAcceptResponseData;
import com.selvoza.golf.common.bean.request.league2.GetLeague2InvitationsResponseData;
import com.selvoza.golf.common.bean.request.league2.JoinLeague2ResponseData;
import com.selvoza.golf.common.bean.request.league2.KickLeague2MemberResponseData;
import com.selvoza.golf.common.bean.request.league2.LeaveLeague2ResponseData;
import com.selvoza.golf.common.bean.request.league2.SearchLeague2MembersResponseData;
import com.selvoza.golf.common.bean.request.league2.SendLeague2InvitationsResponseData;
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2ResponseData;
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2SeasonResponseData;
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2StartingPointsResponseData;
import com.selvoza.golf.common.bean.request.marketplace.AssignTicketToUserResponseData;
import com.selvoza.golf.common.bean.request.marketplace.CheckMarketplacePurchaseInfoResponseData;
import com.selvoza.golf.common.bean.request.megachallenges.PostDeliveryInfoResponseData;
import com.selvoza.golf.common.bean.request.megachallenges.RedeemNoWinScratchCardResponseData;
import com.selvoza.golf.common.bean.request.misc.FeedbackTag;
import com.selvoza.golf.common.bean.request.misc.Rating;
import com.selvoza.golf.common.bean.request.payment.GetMyPaymentEntryResponseData;
import com.selvoza.golf.common.bean.request.payment.GetPaymentFeeResponseData;
import com.selvoza.golf.common.bean.request.payment.stripe.GetStripeSourcesResponseData;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceRequestData;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceResponseData;
import com.selvoza.golf.common.bean.request.payment.stripe.StripeChargeResponseData;
import com.selvoza.golf.common.bean.request.play.GetPlayedCourseRoundsResponseData;
import com.selvoza.golf.common.bean.request.play.GetPlayedCoursesRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundHistoriesRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData;
import com.selvoza.golf.common.bean.request.play.GetScorecardImageResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateRoundNotesRequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;
import com.selvoza.golf.common.bean.request.play.UploadLocalPlayerPhotoResponseData;
import com.selvoza.golf.common.bean.request.play.UploadRoundTrackingResponseData;
import com.selvoza.golf.common.bean.request.play.advancedstats.BaseAdvancedStatsResponseData;
import com.selvoza.golf.common.bean.request.practice2.AddPractice2SuggestionResponseData;
import com.selvoza.golf.common.bean.request.practice2.CreatePracticeGroupsResponseData;
import com.selvoza.golf.common.bean.request.practice2.CreateTemporaryPracticeGroupsResponseData;
import com.selvoza.golf.common.bean.request.practice2.GetMyPractice2sRequestData;
import com.selvoza.golf.common.bean.request.practice2.GetPracticeGroupDetailResponseData;
import com.selvoza.golf.common.bean.request.practice2.TransferPractice2ResponseData;
import com.selvoza.golf.common.bean.request.practice2.TransferPracticeGroupResponseData;
import com.selvoza.golf.common.bean.request.promocode.GetPromoCodeResponseData;
import com.selvoza.golf.common.bean.request.promocode.UseCodeResponseData;
import com.selvoza.golf.common.bean.request.promocode.VerifyCodeForRegisterResponseData;
import com.selvoza.golf.common.bean.request.referral.BaseReferralProgramTasksResponseData;
import com.selvoza.golf.common.bean.request.referral.RedeemReferralTaskRewardResponseData;
import com.selvoza.golf.common.bean.request.scheduledround.AcceptScheduledRoundResponseData;
import com.selvoza.golf.common.bean.request.scheduledround.AddScheduledRoundPlayersResponseData;
import com.selvoza.golf.common.bean.request.scheduledround.CreateScheduledRoundResponseData;
import com.selvoza.golf.common.bean.request.scheduledround.DeleteScheduledRoundPlayerResponseData;
import com.selvoza.golf.common.bean.request.scheduledround.DeleteScheduledRoundResponseData;
import com.selvoza.golf.common.bean.request.scheduledround.LeaveScheduledRoundResponseData;
import com.selvoza.golf.common.bean.request.scheduledround.UpdateScheduledRoundHandicapResponseData;
import com.selvoza.golf.common.bean.request.scheduledround.UpdateScheduledRoundResponseData;
import com.selvoza.golf.common.bean.request.share.CreateShareResponseData;
import com.selvoza.golf.common.bean.request.store.SubmitRefundResponseData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimeInvoiceResponseData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimeRefundAmountResponseData;
import com.selvoza.golf.common.bean.request.teetime.GetTeeTimesResponseData;
import com.selvoza.golf.common.bean.request.teetime.SearchTeeTimeSummariesResponseData;
import com.selvoza.golf.common.bean.request.teetime.SearchTeeTimesRequestData;
import com.selvoza.golf.common.bean.request.teetime.SearchTeeTimesResponseData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeBookingResponseData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeCancellationResponseData;
import com.selvoza.golf.common.bean.request.teetime.TeeTimePlayersReductionResponseData;
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.AddTournamentAnnouncementResponseData;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.DeclineTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.DeleteTournamentAnnouncementResponseData;
import com.selvoza.golf.common.bean.request.tournament.DeleteTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.ExportTournamentPlayerListResponseData;
import com.selvoza.golf.common.bean.request.tournament.FinishTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ForAcceptResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ForRegisterResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboard2ResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentLeaderboardEntryResponseData;
import com.selvoza.golf.common.bean.request.tournament.GetTournamentRoundResponseData;
import com.selvoza.golf.common.bean.request.tournament.JoinTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.PreverifyTournamentCodeResponseData;
import com.selvoza.golf.common.bean.request.tournament.QualifyPlayerResponseData;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationResponseData;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationsResponseData;
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentSetting3ResponseData;
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentSettingResponseData;
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentTeamNameResponseData;
import com.selvoza.golf.common.bean.request.user.BlockUserResponseData;
import com.selvoza.golf.common.bean.request.user.ChangeEmailResponseData;
import com.selvoza.golf.common.bean.request.user.ChangeMobileResponseData;
import com.selvoza.golf.common.bean.request.user.ChangePasswordResponseData;
import com.selvoza.golf.common.bean.request.user.CheckEmailResponseData;
import com.selvoza.golf.common.bean.request.user.ContactInviteResponseData;
import com.selvoza.golf.common.bean.request.user.CreatePremiumEndingReminderResponseData;
import com.selvoza.golf.common.bean.request.user.DeleteUserResponseData;
import com.selvoza.golf.common.bean.request.user.GetAgreementRequestData;
import com.selvoza.golf.common.bean.request.user.GetAuthMethodsResponseData;
import com.selvoza.golf.common.bean.request.user.GetCourseStatisticsSummaryBriefResponseData;
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData;
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsGameChartResponseData;
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsGameSummaryResponseData;
import com.selvoza.golf.common.bean.request.user.GetUserMediasResponseData;
import com.selvoza.golf.common.bean.request.user.LinkVendorAccountResponseData;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;
import com.selvoza.golf.common.bean.request.user.MatchContactsResponseData;
import com.selvoza.golf.common.bean.request.user.PreverifyVerificationCodeResponseData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;
import com.selvoza.golf.common.bean.request.user.ResetPasswordResponseData;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;
import com.selvoza.golf.common.bean.request.user.SendForgotPasswordEmailResponseData;
import com.selvoza.golf.common.bean.request.user.SendFriendInvitationResponseData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData;
import com.selvoza.golf.common.bean.request.user.SetDefaultAddressRequestData;
import com.selvoza.golf.common.bean.request.user.SetPasswordByAuthTokenResponseData;
import com.selvoza.golf.common.bean.request.user.UnlinkVendorAccountResponseData;
import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData;
import com.selvoza.golf.common.bean.request.user.VerifyMobileResponseData;
import com.selvoza.golf.common.bean.request.user.registerinvitation.InviteRegisterRequestData;
import com.selvoza.golf.common.bean.request.user.registerinvitation.InviteRegisterResponseData;
import com.selvoza.golf.common.bean.request.user.registerinvitation.RedeemRegisterInvitationRewardResponseData;
import com.selvoza.golf.common.bean.request.usercoupon.UserCouponUsingErrorCode;
import com.selvoza.golf.thirdparty.common.bean.request.oauth.GetOAuthCodeResponseData;

/**
 * Each instance owns one GsonBuilder prepared for one client version, or for none. The static
 * methods take the builder as an argument and never touch instance state, so other code can
 * assemble a builder with only part of this setup.
 */
public class GsonFactory {

    /**
     * Assigned once in the ClientVersion constructor and then extended in place by the
     * registerEnumAdapter calls that follow the assignment. Every later getGson call reads this
     * same object, so anything registered through getGsonBuilder also ends up here.
     */
    private final GsonBuilder gsonBuilder;

    /**
     * Delegates with a null version. Traced through the other constructor: the exclusion strategy
     * gets a null version, so its TimeZoneInfo rule never fires. The Stick adapter is not
     * registered because of the null guard. Both reference checks against VERSION_13_7_3 and
     * VERSION_13_16 pass, so those two enum adapters are registered.
     */
    public GsonFactory() {
        this(null);
    }

    /**
     * Returns a new builder on each call, so a caller can add to it without affecting anyone else.
     * Complex map key serialization makes Gson write a map whose keys serialize to JSON objects or
     * arrays as an array of key/value pairs instead of using the key's toString. Maps with plain
     * string or number keys still come out as ordinary JSON objects.
     */
    public static GsonBuilder createGson() {
        GsonBuilder builder = new GsonBuilder().enableComplexMapKeySerialization();
        // The order of these three calls matters only if two of them register the same type,
        // because Gson gives the later registration for an exact type priority. As written, the
        // three sets of types do not overlap, so the results are the same in any order.
        registerPrimitiveAdapters(builder);
        registerCommonAdapters(builder);
        registerModelAdapters(builder);
        return builder;
    }

    /**
     * Public so a builder created elsewhere can get the identifier adapters without the rest of
     * createGson. Preconditions.checkNotNull throws NullPointerException for a null builder before
     * anything is registered. Each call creates new adapter objects, so two builders never share
     * these three instances.
     */
    public static void registerCommonAdapters(GsonBuilder builder) {
        Preconditions.checkNotNull(builder);
        // registerTypeAdapter matches only the exact class: a field declared as PlayerId uses this
        // adapter, while a field declared with a supertype or Object is not matched by this entry.
        builder.registerTypeAdapter(PlayerId.class, new PlayerIdAdapter());
        builder.registerTypeAdapter(MarketplaceId.class, new MarketplaceIdAdapter());
        builder.registerTypeAdapter(MarketplaceTemplateId.class, new MarketplaceTemplateIdAdapter());
    }

    // Registers the adapter for the enum and for every constant whose class differs from it (constants with bodies)
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Enum<T>> GsonBuilder registerEnumAdapter(GsonBuilder builder, Class<T> clazz) {
        Preconditions.checkNotNull(builder);
        // EnumAdapter.of is called once per registerEnumAdapter call. The single adapter it
        // returns is reused below for the enum class and for every constant subclass, so both the
        // declared enum type and a constant's runtime class resolve to the same adapter object.
        EnumAdapter enumAdapter = EnumAdapter.of(clazz);
        builder.registerTypeAdapter(clazz, enumAdapter);
        // Raw Enum is used because a constant's runtime class is not Class<T>, which is also why
        // the method suppresses unchecked and rawtypes warnings. Example: for enum E { A, B { void
        // f() {} } }, A.getClass() is E and adds nothing here. B.getClass() is a synthetic
        // subclass of E and gets its own registration pointing at the same adapter.
        for (Enum constant : enumAdapter.getConstants()) {
            // getClass on an enum constant returns the constant's own class. For a plain constant
            // that is the enum itself; for a constant that declares a body it is that body's
            // generated subclass. Each such body has its own subclass, so no runtime class is
            // registered twice by this loop.
            Class<?> constantClass = constant.getClass();
            // Comparing Class objects by identity is enough here because one loaded class has
            // exactly one Class object. The enum class itself is already registered above, and
            // this check keeps it from being added a second time.
            if (constantClass != clazz) {
                builder.registerTypeAdapter(constantClass, enumAdapter);
            }
        }
        // Returns the same builder it was given, for chaining. The calls in this file ignore the
        // result and rely on the in-place mutation.
        return builder;
    }

    // Register adapters for primitive and array types.
    public static void registerPrimitiveAdapters(GsonBuilder builder) {
        Preconditions.checkNotNull(builder);
        // Only the primitive long, int and boolean types are covered. The boxed Long, Integer and
        // Boolean are different types to Gson and are not matched by these entries. String, long,
        // int and boolean reuse shared static adapters from PrimitiveAdapters, whereas the byte[]
        // and int[] adapters are new objects for every builder.
        builder.registerTypeAdapter(String.class, PrimitiveAdapters.stringAdapter)
                .registerTypeAdapter(long.class, PrimitiveAdapters.longAdapter)
                .registerTypeAdapter(int.class, PrimitiveAdapters.intAdapter)
                .registerTypeAdapter(boolean.class, PrimitiveAdapters.booleanAdapter)
                .registerTypeAdapter(byte[].class, new ByteArrayAdapter())
                .registerTypeAdapter(int[].class, new IntArrayAdapter());
    }

    /**
     * Shorthand for registerAdapterWithParent with no parent class; the null parent is passed
     * straight through to RuntimeTypeAdapter.ofWithPrefixes.
     */
    public static <T> void registerAdapter(GsonBuilder builder, Class<T> baseClass) {
        registerAdapterWithParent(builder, baseClass, null);
    }

    /**
     * Only the builder and the base class are null-checked; the parent class may be null, as
     * registerAdapter passes it. The adapter is registered for the exact base class only, so a
     * field declared with a subclass type is not matched by this entry unless that subclass is
     * registered too.
     */
    public static <T> void registerAdapterWithParent(GsonBuilder builder, Class<T> baseClass, Class<?> parentClass) {
        Preconditions.checkNotNull(builder);
        Preconditions.checkNotNull(baseClass);
        // The adapter is built at registration time, so anything ofWithPrefixes throws for a class
        // surfaces while the builder is being assembled, before any JSON is read or written.
        builder.registerTypeAdapter(baseClass, RuntimeTypeAdapter.ofWithPrefixes(baseClass, parentClass));
    }

    /**
     * Registers RuntimeTypeAdapter-backed handling for a fixed set of base classes, then hands off
     * to registerSurveyAdapters. Each base class is a distinct type, so the order of these lines
     * does not change which adapter a type resolves to.
     */
    public static void registerModelAdapters(GsonBuilder builder) {
        Preconditions.checkNotNull(builder);
        // Player here and PlayerId in registerCommonAdapters are separate types with separate
        // registrations; changing one does not affect how the other is read or written.
        registerAdapter(builder, Player.class);
        registerAdapter(builder, BaseEntry.class);
        registerAdapter(builder, BaseRanking.class);
        // mutator types are registered together with their enclosing request class
        registerAdapterWithParent(builder, UpdateRounds2RequestData.RoundMutator.class, UpdateRounds2RequestData.class);
        registerAdapterWithParent(builder, UpdateRoundMediasRequestData.RoundMediaMutator.class, UpdateRoundMediasRequestData.class);
        registerAdapterWithParent(builder, UpdateClubMediasRequestData.ClubMediaMutator.class, UpdateClubMediasRequestData.class);
        // GameSetting is registered as a base class, while its nested enums such as
        // GameSetting.PressType and GameSetting.TeamScoreOfTheHole are separate types given
        // EnumAdapter entries in the constructor. The two kinds of registration do not interfere.
        registerAdapter(builder, GameSetting.class);
        registerAdapter(builder, GameResult.class);
        registerAdapter(builder, MarketplaceEntity.class);
        registerAdapter(builder, BaseMarketplaceTemplate.class);
        registerAdapter(builder, APEventEntity.class);
        registerAdapter(builder, SkeletonShape.class);
        // Called last, so the base classes from registerSurveyAdapters are added to the same
        // builder after the ones above. A caller of registerModelAdapters always gets both sets
        // together.
        registerSurveyAdapters(builder);
    }

    /**
     * Private, so callers outside this class reach these registrations only through
     * registerModelAdapters. The set mixes MellaNixMedia, LessonDef, Tag, Discount and
     * EmailTemplateIdentifierInfo with the question, answer and result-identifier classes. Each
     * one goes through registerAdapter with no parent class.
     */
    private static void registerSurveyAdapters(GsonBuilder registerBuilder) {
        Preconditions.checkNotNull(registerBuilder);
        registerAdapter(registerBuilder, MellaNixMedia.class);
        registerAdapter(registerBuilder, LessonDef.class);
        registerAdapter(registerBuilder, Question.class);
        registerAdapter(registerBuilder, Tag.class);
        registerAdapter(registerBuilder, Discount.class);
        registerAdapter(registerBuilder, QuestionAnswer.class);
        registerAdapter(registerBuilder, SurveyResultIdentifier.class);
        registerAdapter(registerBuilder, EmailTemplateIdentifierInfo.class);
    }

    /**
     * Each call invokes create() on the shared builder again, and the result is not cached in this
     * class.
     */
    public Gson getGson() {
        // create() takes a snapshot of the builder's registrations. A Gson obtained here is not
        // affected by adapters added to the builder later through getGsonBuilder; only Gson
        // objects created after such additions see them.
        return gsonBuilder.create();
    }

    public GsonBuilder getGsonBuilder() {
        // Returns the live builder, not a copy. Registrations or settings changed through it alter
        // every later getGson result for this factory, and also for any other code holding the
        // same builder reference.
        return gsonBuilder;
    }

    /**
     * currentVersion may be null, which is what the no-argument constructor passes. The version is
     * tested in three ways below: by toVersionCode for the Stick adapter, by string comparison
     * inside ClientVersionExclusion for TimeZoneInfo, and by reference equality for two
     * single-version cases. A new version rule must pick the comparison that fits the range it
     * targets.
     */
    public GsonFactory(ClientVersion currentVersion) {
        // createGson supplies the primitive, identifier and model adapters first.
        // setExclusionStrategies applies the version strategy to both serialization and
        // deserialization. Enums in this chain use registerTypeAdapter with EnumAdapter.of, which
        // covers only the enum class itself, with no entries for constants that have bodies.
        // ReasonCode and AppReasonCode each get their own AppReasonCodeAdapter object.
        // RoundNoteMutator is the one RuntimeTypeAdapter registered here. The chain mutates and
        // returns one builder, which is then stored in the field.
        gsonBuilder = createGson()
                .setExclusionStrategies(new ClientVersionExclusion(currentVersion))
                .registerTypeAdapter(Gender.class, EnumAdapter.of(Gender.class))
                .registerTypeAdapter(Vendor.class, EnumAdapter.of(Vendor.class))
                .registerTypeAdapter(NetworkType.class, EnumAdapter.of(NetworkType.class))
                .registerTypeAdapter(ClientLog.Type.class, EnumAdapter.of(ClientLog.Type.class))
                .registerTypeAdapter(Platform.class, EnumAdapter.of(Platform.class))
                .registerTypeAdapter(Round.OwnerInCourse.class, EnumAdapter.of(Round.OwnerInCourse.class))
                .registerTypeAdapter(ReasonCode.class, new AppReasonCodeAdapter())
                .registerTypeAdapter(AppReasonCode.class, new AppReasonCodeAdapter())
                .registerTypeAdapter(ContactInviteResponseData.InvitationResult.class, EnumAdapter.of(ContactInviteResponseData.InvitationResult.class))
                .registerTypeAdapter(LoginResponseData.ErrorCode.class, EnumAdapter.of(LoginResponseData.ErrorCode.class))
                .registerTypeAdapter(MatchContactsResponseData.MatchState.class, EnumAdapter.of(MatchContactsResponseData.MatchState.class))
                .registerTypeAdapter(PreverifyVerificationCodeResponseData.ErrorCode.class, EnumAdapter.of(PreverifyVerificationCodeResponseData.ErrorCode.class))
                .registerTypeAdapter(RegisterResponseData.ErrorCode.class, EnumAdapter.of(RegisterResponseData.ErrorCode.class))
                .registerTypeAdapter(ResetPasswordResponseData.ErrorCode.class, EnumAdapter.of(ResetPasswordResponseData.ErrorCode.class))
                .registerTypeAdapter(SendVerificationCodeResponseData.ErrorCode.class, EnumAdapter.of(SendVerificationCodeResponseData.ErrorCode.class))
                .registerTypeAdapter(UpdateMeResponseData.ErrorCode.class, EnumAdapter.of(UpdateMeResponseData.ErrorCode.class))
                .registerTypeAdapter(ChangePasswordResponseData.ErrorCode.class, EnumAdapter.of(ChangePasswordResponseData.ErrorCode.class))
                .registerTypeAdapter(ChangeMobileResponseData.ErrorCode.class, EnumAdapter.of(ChangeMobileResponseData.ErrorCode.class))
                .registerTypeAdapter(ChangeEmailResponseData.ErrorCode.class, EnumAdapter.of(ChangeEmailResponseData.ErrorCode.class))
                .registerTypeAdapter(VerifyMobileResponseData.ErrorCode.class, EnumAdapter.of(VerifyMobileResponseData.ErrorCode.class))
                .registerTypeAdapter(GetTournamentRoundResponseData.ErrorCode.class, EnumAdapter.of(GetTournamentRoundResponseData.ErrorCode.class))
                .registerTypeAdapter(Game.class, EnumAdapter.of(Game.class))
                .registerTypeAdapter(GameSetting.TeamScoreOfTheHole.class, EnumAdapter.of(GameSetting.TeamScoreOfTheHole.class))
                .registerTypeAdapter(PointersSetting.PressAccelerator.class, EnumAdapter.of(PointersSetting.PressAccelerator.class))
                .registerTypeAdapter(SkinsSetting.WinRemainingSkinsRule.class, EnumAdapter.of(SkinsSetting.WinRemainingSkinsRule.class))
                .registerTypeAdapter(GivingStrokeSetting.GivingStrokeRule.class, EnumAdapter.of(GivingStrokeSetting.GivingStrokeRule.class))
                .registerTypeAdapter(GivingStrokeSetting2.GivingStrokeAmount.class, EnumAdapter.of(GivingStrokeSetting2.GivingStrokeAmount.class))
                .registerTypeAdapter(SkinsSetting.HighestScoreToWin.class, EnumAdapter.of(SkinsSetting.HighestScoreToWin.class))
                .registerTypeAdapter(VegasSetting.ScoreMultiplier.class, EnumAdapter.of(VegasSetting.ScoreMultiplier.class))
                .registerTypeAdapter(VegasSetting.TeamFormationRule.class, EnumAdapter.of(VegasSetting.TeamFormationRule.class))
                .registerTypeAdapter(VegasSetting.MaxCalculationScore.class, EnumAdapter.of(VegasSetting.MaxCalculationScore.class))
                .registerTypeAdapter(VegasSetting.LandlordSelectionRule.class, EnumAdapter.of(VegasSetting.LandlordSelectionRule.class))
                .registerTypeAdapter(GameSetting.PressType.class, EnumAdapter.of(GameSetting.PressType.class))
                .registerTypeAdapter(GameSetting.GivingStrokeEnabled.class, EnumAdapter.of(GameSetting.GivingStrokeEnabled.class))
                .registerTypeAdapter(Setting.DistanceUnit.class, EnumAdapter.of(Setting.DistanceUnit.class))
                .registerTypeAdapter(Privilege.class, EnumAdapter.of(Privilege.class))
                .registerTypeAdapter(PrivilegeSetting.Day.class, EnumAdapter.of(PrivilegeSetting.Day.class))
                .registerTypeAdapter(PrivilegeSetting.Meridiem.class, EnumAdapter.of(PrivilegeSetting.Meridiem.class))
                .registerTypeAdapter(PointsChangeDetail.Reason.class, EnumAdapter.of(PointsChangeDetail.Reason.class))
                .registerTypeAdapter(PushMessage.Type.class, EnumAdapter.of(PushMessage.Type.class))
                .registerTypeAdapter(Round.ReviewStatus.class, EnumAdapter.of(Round.ReviewStatus.class))
                .registerTypeAdapter(Honor.Type.class, EnumAdapter.of(Honor.Type.class))
                .registerTypeAdapter(FriendsRanking.Type.class, EnumAdapter.of(FriendsRanking.Type.class))
                .registerTypeAdapter(CourseRanking.Type.class, EnumAdapter.of(CourseRanking.Type.class))
                .registerTypeAdapter(UserRankingType.class, EnumAdapter.of(UserRankingType.class))
                .registerTypeAdapter(CourseRankingType.class, EnumAdapter.of(CourseRankingType.class))
                .registerTypeAdapter(GetAgreementRequestData.AgreementType.class, EnumAdapter.of(GetAgreementRequestData.AgreementType.class))
                .registerTypeAdapter(ClubBrief2.Type.class, EnumAdapter.of(ClubBrief2.Type.class))
                .registerTypeAdapter(VideoInfo.VideoRotation.class, EnumAdapter.of(VideoInfo.VideoRotation.class))
                .registerTypeAdapter(MediaType.class, EnumAdapter.of(MediaType.class))
                .registerTypeAdapter(MessageNotification.Type.class, EnumAdapter.of(MessageNotification.Type.class))
                .registerTypeAdapter(Message.Topic.Type.class, EnumAdapter.of(Message.Topic.Type.class))
                .registerTypeAdapter(ReplyTopicResponseData.ErrorCode.class, EnumAdapter.of(ReplyTopicResponseData.ErrorCode.class))
                .registerTypeAdapter(ForwardTopicResponseData.ErrorCode.class, EnumAdapter.of(ForwardTopicResponseData.ErrorCode.class))
                .registerTypeAdapter(LikeTopicResponseData.ErrorCode.class, EnumAdapter.of(LikeTopicResponseData.ErrorCode.class))
                .registerTypeAdapter(PreverifyTournamentCodeResponseData.ErrorCode.class, EnumAdapter.of(PreverifyTournamentCodeResponseData.ErrorCode.class))
                .registerTypeAdapter(DeleteTournamentResponseData.ErrorCode.class, EnumAdapter.of(DeleteTournamentResponseData.ErrorCode.class))
                .registerTypeAdapter(GetMyLeaderboardsRequestData.Category.class, EnumAdapter.of(GetMyLeaderboardsRequestData.Category.class))
                .registerTypeAdapter(UpdateRounds2ResponseData.ErrorCode.class, EnumAdapter.of(UpdateRounds2ResponseData.ErrorCode.class))
                .registerTypeAdapter(AcceptTournamentResponseData.ErrorCode.class, EnumAdapter.of(AcceptTournamentResponseData.ErrorCode.class))
                .registerTypeAdapter(SendTournamentInvitationResponseData.ErrorCode.class, EnumAdapter.of(SendTournamentInvitationResponseData.ErrorCode.class))
                .registerTypeAdapter(DeclineTournamentResponseData.ErrorCode.class, EnumAdapter.of(DeclineTournamentResponseData.ErrorCode.class))
                .registerTypeAdapter(UpdateTournamentTeamNameResponseData.ErrorCode.class, EnumAdapter.of(UpdateTournamentTeamNameResponseData.ErrorCode.class))
                .registerTypeAdapter(GetTournamentLeaderboard2ResponseData.ErrorCode.class, EnumAdapter.of(GetTournamentLeaderboard2ResponseData.ErrorCode.class))
                .registerTypeAdapter(UpdateTournamentSettingResponseData.ErrorCode.class, EnumAdapter.of(UpdateTournamentSettingResponseData.ErrorCode.class))
                .registerTypeAdapter(SendTopicResponseData.ErrorCode.class, EnumAdapter.of(SendTopicResponseData.ErrorCode.class))
                .registerTypeAdapter(GetScorecardImageResponseData.ErrorCode.class, EnumAdapter.of(GetScorecardImageResponseData.ErrorCode.class))
                .registerTypeAdapter(CreateShareResponseData.ErrorCode.class, EnumAdapter.of(CreateShareResponseData.ErrorCode.class))
                .registerTypeAdapter(SendFriendInvitationResponseData.ErrorCode.class, EnumAdapter.of(SendFriendInvitationResponseData.ErrorCode.class))
                .registerTypeAdapter(GroupRanking.Type.class, EnumAdapter.of(GroupRanking.Type.class))
                .registerTypeAdapter(Message.Topic.Action.class, EnumAdapter.of(Message.Topic.Action.class))
                .registerTypeAdapter(PlayHole.class, EnumAdapter.of(PlayHole.class))
                .registerTypeAdapter(TournamentLeaderboardType.class, EnumAdapter.of(TournamentLeaderboardType.class))
                .registerTypeAdapter(TournamentLeaderboardType2.class, EnumAdapter.of(TournamentLeaderboardType2.class))
                .registerTypeAdapter(TournamentSetting.StartType.class, EnumAdapter.of(TournamentSetting.StartType.class))
                .registerTypeAdapter(TournamentSetting.HandicapType.class, EnumAdapter.of(TournamentSetting.HandicapType.class))
                .registerTypeAdapter(Round.RoundType.class, EnumAdapter.of(Round.RoundType.class))
                .registerTypeAdapter(StrokeType.class, EnumAdapter.of(StrokeType.class))
                .registerTypeAdapter(HighLightType.class, EnumAdapter.of(HighLightType.class))
                .registerTypeAdapter(OnerRecord.BetType.class, EnumAdapter.of(OnerRecord.BetType.class))
                .registerTypeAdapter(OnerRecord.BetUnitType.class, EnumAdapter.of(OnerRecord.BetUnitType.class))
                .registerTypeAdapter(UserLocation.LocationType.class, EnumAdapter.of(UserLocation.LocationType.class))
                .registerTypeAdapter(TournamentSetting.CourseType.class, EnumAdapter.of(TournamentSetting.CourseType.class))
                .registerTypeAdapter(RoundUpdateLog.ModifierType.class, EnumAdapter.of(RoundUpdateLog.ModifierType.class))
                .registerTypeAdapter(FriendInvitationStatus.class, EnumAdapter.of(FriendInvitationStatus.class))
                .registerTypeAdapter(StablefordRuleType.class, EnumAdapter.of(StablefordRuleType.class))
                .registerTypeAdapter(TournamentSetting.RoundOwnershipType.class, EnumAdapter.of(TournamentSetting.RoundOwnershipType.class))
                .registerTypeAdapter(AutoTieBreaker.BreakMethod.class, EnumAdapter.of(AutoTieBreaker.BreakMethod.class))
                .registerTypeAdapter(GetTournament2ForRegisterResponseData.ErrorCode.class, EnumAdapter.of(GetTournament2ForRegisterResponseData.ErrorCode.class))
                .registerTypeAdapter(UpdateRoundNotesRequestData.RoundNoteMutator.class, RuntimeTypeAdapter.ofWithPrefixes(UpdateRoundNotesRequestData.RoundNoteMutator.class, UpdateRoundNotesRequestData.class))
                .registerTypeAdapter(Notification.Type.class, EnumAdapter.of(Notification.Type.class))
                .registerTypeAdapter(TournamentLivenessType.class, EnumAdapter.of(TournamentLivenessType.class))
                .registerTypeAdapter(GolfBucksFlowType.class, EnumAdapter.of(GolfBucksFlowType.class))
                .registerTypeAdapter(GolfBucksEarningAction.class, EnumAdapter.of(GolfBucksEarningAction.class))
                .registerTypeAdapter(PromotionType.class, EnumAdapter.of(PromotionType.class))
                .registerTypeAdapter(ScratchStateCode.class, EnumAdapter.of(ScratchStateCode.class))
                .registerTypeAdapter(PromotionActiveResult.class, EnumAdapter.of(PromotionActiveResult.class))
                .registerTypeAdapter(Setting.PrivacySettingVisibility.class, EnumAdapter.of(Setting.PrivacySettingVisibility.class))
                .registerTypeAdapter(ShortUrl.Type.class, EnumAdapter.of(ShortUrl.Type.class))
                .registerTypeAdapter(Stick.Type.class, EnumAdapter.of(Stick.Type.class))
                .registerTypeAdapter(Stick.DistanceType.class, EnumAdapter.of(Stick.DistanceType.class))
                .registerTypeAdapter(Setting.LeftRightHanded.class, EnumAdapter.of(Setting.LeftRightHanded.class))
                .registerTypeAdapter(TargetType.class, EnumAdapter.of(TargetType.class))
                .registerTypeAdapter(AddStickResponseData.ErrorCode.class, EnumAdapter.of(AddStickResponseData.ErrorCode.class))
                .registerTypeAdapter(SendForgotPasswordEmailResponseData.ErrorCode.class, EnumAdapter.of(SendForgotPasswordEmailResponseData.ErrorCode.class))
                .registerTypeAdapter(TournamentLeaderboardRoundQualificationType.class, EnumAdapter.of(TournamentLeaderboardRoundQualificationType.class))
                .registerTypeAdapter(ShotViewType.class, EnumAdapter.of(ShotViewType.class))
                .registerTypeAdapter(ShotDetail.ShotQuality.class, EnumAdapter.of(ShotDetail.ShotQuality.class))
                .registerTypeAdapter(ShotDetail.ShotPower.class, EnumAdapter.of(ShotDetail.ShotPower.class))
                .registerTypeAdapter(ShotShape.class, EnumAdapter.of(ShotShape.class))
                .registerTypeAdapter(ShotLie.class, EnumAdapter.of(ShotLie.class))
                .registerTypeAdapter(WeatherCondition.Weather.class, EnumAdapter.of(WeatherCondition.Weather.class))
                .registerTypeAdapter(DigitalCaddySetting.StickRecommendations.DistanceStyle.class, EnumAdapter.of(DigitalCaddySetting.StickRecommendations.DistanceStyle.class))
                .registerTypeAdapter(Setting.TemperatureUnit.class, EnumAdapter.of(Setting.TemperatureUnit.class))
                .registerTypeAdapter(Wind.WindDirection.class, EnumAdapter.of(Wind.WindDirection.class))
                .registerTypeAdapter(RoundStatistics2Filter.RoundMode.class, EnumAdapter.of(RoundStatistics2Filter.RoundMode.class))
                .registerTypeAdapter(RoundStatistics2Filter.PlayHoleType.class, EnumAdapter.of(RoundStatistics2Filter.PlayHoleType.class))
                .registerTypeAdapter(InAppPurchaseVendor.class, EnumAdapter.of(InAppPurchaseVendor.class))
                .registerTypeAdapter(PromoCodeUseResult.class, EnumAdapter.of(PromoCodeUseResult.class))
                .registerTypeAdapter(PromoCode.RewardType.class, EnumAdapter.of(PromoCode.RewardType.class))
                .registerTypeAdapter(PromoCodeUseFrom.class, EnumAdapter.of(PromoCodeUseFrom.class))
                .registerTypeAdapter(WolfSetting.WolfOrderOfPlay.class, EnumAdapter.of(WolfSetting.WolfOrderOfPlay.class))
                .registerTypeAdapter(WolfResult.WolfType.class, EnumAdapter.of(WolfResult.WolfType.class))
                .registerTypeAdapter(GetPromoCodeResponseData.ErrorCode.class, EnumAdapter.of(GetPromoCodeResponseData.ErrorCode.class))
                .registerTypeAdapter(UploadMediaResponseData.ErrorCode.class, EnumAdapter.of(UploadMediaResponseData.ErrorCode.class))
                .registerTypeAdapter(UploadLocalPlayerPhotoResponseData.ErrorCode.class, EnumAdapter.of(UploadLocalPlayerPhotoResponseData.ErrorCode.class))
                .registerTypeAdapter(VerifyCodeForRegisterResponseData.ErrorCode.class, EnumAdapter.of(VerifyCodeForRegisterResponseData.ErrorCode.class))
                .registerTypeAdapter(CheckMarketplacePurchaseInfoResponseData.ErrorCode.class, EnumAdapter.of(CheckMarketplacePurchaseInfoResponseData.ErrorCode.class))
                .registerTypeAdapter(AssignTicketToUserResponseData.ErrorCode.class, EnumAdapter.of(AssignTicketToUserResponseData.ErrorCode.class))
                .registerTypeAdapter(PostDeliveryInfoResponseData.ErrorCode.class, EnumAdapter.of(PostDeliveryInfoResponseData.ErrorCode.class))
                .registerTypeAdapter(RedeemNoWinScratchCardResponseData.ErrorCode.class, EnumAdapter.of(RedeemNoWinScratchCardResponseData.ErrorCode.class))
                .registerTypeAdapter(ExploreCategoryPreviewStyle.class, EnumAdapter.of(ExploreCategoryPreviewStyle.class))
                .registerTypeAdapter(ChatterType.class, EnumAdapter.of(ChatterType.class))
                .registerTypeAdapter(ChatType.class, EnumAdapter.of(ChatType.class))
                .registerTypeAdapter(ConversationType.class, EnumAdapter.of(ConversationType.class))
                .registerTypeAdapter(SearchTeeTimesRequestData.SearchTeeTimeSource.class, EnumAdapter.of(SearchTeeTimesRequestData.SearchTeeTimeSource.class))
                .registerTypeAdapter(ClubListingSortType.class, EnumAdapter.of(ClubListingSortType.class))
        ;
        // From here on, enums go through registerEnumAdapter, which also registers each
        // constant-body subclass. These calls use the field directly, so they run after the
        // chain's result has been assigned, and each one adds to the same builder in place.
        registerEnumAdapter(gsonBuilder, TournamentSetting.Format.class);
        // Each registerEnumAdapter call builds a new EnumAdapter, so factories created for
        // different client versions never share enum adapter objects, and one factory's builder
        // can be changed without touching another's.
        registerEnumAdapter(gsonBuilder, CurrencyType.class);
        registerEnumAdapter(gsonBuilder, StripeSource.SourceType.class);
        // Many response classes declare their own nested ErrorCode enum. Registration is keyed by
        // the exact nested class, so GetStripeSourcesResponseData.ErrorCode and
        // ManageStripeSourceResponseData.ErrorCode are separate entries despite the shared simple
        // name. Any new response type with its own ErrorCode needs its own line.
        registerEnumAdapter(gsonBuilder, GetStripeSourcesResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ManageStripeSourceRequestData.OperationType.class);
        registerEnumAdapter(gsonBuilder, ManageStripeSourceResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, StripeChargeResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, JoinTournamentResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, Product.ProductType.class);
        registerEnumAdapter(gsonBuilder, PaymentOrderStatus.class);
        registerEnumAdapter(gsonBuilder, TransactionFeeCutType.class);
        registerEnumAdapter(gsonBuilder, FeedbackTag.class);
        registerEnumAdapter(gsonBuilder, SetDefaultAddressRequestData.Operation.class);
        // Banner.Status here and Banner.Style further down are separate nested enums of the same
        // class. Registering one enum of Banner does nothing for the other.
        registerEnumAdapter(gsonBuilder, Banner.Status.class);
        registerEnumAdapter(gsonBuilder, GetCourseRatingsByClubRequestData.SortType.class);
        registerEnumAdapter(gsonBuilder, Mention.MentionType.class);
        registerEnumAdapter(gsonBuilder, QuestionOption.OptionType.class);
        registerEnumAdapter(gsonBuilder, MarketplaceEventLivenessType.class);
        registerEnumAdapter(gsonBuilder, EventStatus.class);
        registerEnumAdapter(gsonBuilder, EventThemeType.class);
        registerEnumAdapter(gsonBuilder, RegistrationType.class);
        registerEnumAdapter(gsonBuilder, MarketplaceType.class);
        registerEnumAdapter(gsonBuilder, EnterpriseProductType.class);
        // MembershipSchedule.Day is a different class from PrivilegeSetting.Day registered in the
        // chain. Each Day enum needs its own entry, and this one alone also gets constant-subclass
        // entries.
        registerEnumAdapter(gsonBuilder, MembershipSchedule.Day.class);
        registerEnumAdapter(gsonBuilder, ReplyReplyResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, LikeMessageResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UpdateMessageResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ClubListingType.class);
        // ClubMembership and ClubListingType are registered here, while ClubListingSortType was
        // registered in the chain above with a class-only EnumAdapter entry. All three are
        // separate types.
        registerEnumAdapter(gsonBuilder, ClubMembership.class);
        registerEnumAdapter(gsonBuilder, ReportReason.class);
        registerEnumAdapter(gsonBuilder, Recommendation.RecommendationType.class);
        registerEnumAdapter(gsonBuilder, BlockUserResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, CheckEmailResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UseCodeResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, TournamentStatus.class);
        registerEnumAdapter(gsonBuilder, Instruction.InstructionType.class);
        registerEnumAdapter(gsonBuilder, GetInstructionTipInfoResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetInstructionLessonInfoResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ConversationChats.PostFailedReason.class);
        registerEnumAdapter(gsonBuilder, TeeTimeSearchCondition.TeeTimeSortBy.class);
        registerEnumAdapter(gsonBuilder, ClubVendor.class);
        registerEnumAdapter(gsonBuilder, GetTeeTimeInvoiceResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, TeeTimeBookingResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, TeeTimeReservationStatus.class);
        registerEnumAdapter(gsonBuilder, TeeTimeCancellationResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, StoreOrderStatus.class);
        registerEnumAdapter(gsonBuilder, StoreOrderRefundStatus.class);
        registerEnumAdapter(gsonBuilder, StoreProduct.StoreProductType.class);
        // LeagueErrorCode is a top-level enum rather than a type nested in one response class, but
        // it is registered the same way: one exact-class entry plus one per constant that has a
        // body.
        registerEnumAdapter(gsonBuilder, LeagueErrorCode.class);
        registerEnumAdapter(gsonBuilder, StandingSetting.PayoutMethod.class);
        registerEnumAdapter(gsonBuilder, TravelPackagePaymentMethod.class);
        // GetClubProfileResponseData.MarketplaceType is distinct from the top-level
        // MarketplaceType registered earlier. Sharing a simple name does not let one registration
        // cover the other.
        registerEnumAdapter(gsonBuilder, GetClubProfileResponseData.MarketplaceType.class);
        registerEnumAdapter(gsonBuilder, PartialRefundStatus.class);
        registerEnumAdapter(gsonBuilder, TeeTimePlayersReductionResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetPaymentFeeResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ConversationProductType.class);
        registerEnumAdapter(gsonBuilder, GetTeeTimeRefundAmountResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, LinkVendorAccountResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UnlinkVendorAccountResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SetPasswordByAuthTokenResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SearchClubMarkersResponseData.OfferServiceType.class);
        registerEnumAdapter(gsonBuilder, UserCouponUsingErrorCode.class);
        // toVersionCode yields a number, so this is an ordering test, not an equality test. Every
        // version whose code is at or below VERSION_6_2's code gets StickAdapter; later versions
        // and a null version get no Stick entry from this constructor. It covers the Stick class
        // only: the nested Stick.Type, Stick.DistanceType and Stick.IronType enums keep their own
        // adapters for every version.
        if (currentVersion != null && currentVersion.toVersionCode() <= ClientVersion.VERSION_6_2.toVersionCode()) {
            gsonBuilder.registerTypeAdapter(Stick.class, new StickAdapter());  // clients up to 6.2 use a dedicated Stick adapter
        }
        // Registrations resume unconditionally after the Stick check. None of the following types
        // is Stick, so their handling is the same whether or not StickAdapter was added.
        registerEnumAdapter(gsonBuilder, PrecisionType.class);
        registerEnumAdapter(gsonBuilder, TournamentFlightType.class);
        registerEnumAdapter(gsonBuilder, ShotHeight.class);
        registerEnumAdapter(gsonBuilder, HoleStrokeRecord.StrokeFinishType.class);
        registerEnumAdapter(gsonBuilder, AdvancedStatDistanceCategory.class);
        registerEnumAdapter(gsonBuilder, AdvancedStatType.class);
        registerEnumAdapter(gsonBuilder, BaseAdvancedStatsResponseData.AdvancedStatsErrorCode.class);
        registerEnumAdapter(gsonBuilder, StrokeCategory.class);
        registerEnumAdapter(gsonBuilder, GetTournamentLeaderboardEntryResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetTournamentLeaderboardEntryResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, CheckLeaguePurchaseInfoResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, StrokeGainStatsFilter.RoundFilterType.class);
        registerEnumAdapter(gsonBuilder, StrokeGainStatsFilter.HandicapFilterType.class);
        registerEnumAdapter(gsonBuilder, PremiumRewardRule.PremiumRewardGrantedAction.class);
        registerEnumAdapter(gsonBuilder, RoundClassicStatsEntry.CompareRule.class);
        // RefundPolicy and the merchandise, shipping and refund enums that follow are all
        // independent types. Removing any one line leaves that enum with no adapter from this
        // constructor, without affecting the others.
        registerEnumAdapter(gsonBuilder, RefundPolicy.class);
        registerEnumAdapter(gsonBuilder, MerchandiseGender.class);
        registerEnumAdapter(gsonBuilder, MerchandisePaymentMethod.class);
        registerEnumAdapter(gsonBuilder, MerchandiseType.class);
        registerEnumAdapter(gsonBuilder, ShippingStrategy.class);
        registerEnumAdapter(gsonBuilder, OrderRefundEntityStatus.class);
        registerEnumAdapter(gsonBuilder, RefundRequestHistory.RefundRequestStatus.class);
        registerEnumAdapter(gsonBuilder, SubmitRefundResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ShipmentStatus.class);
        registerEnumAdapter(gsonBuilder, ShipmentInfo.ShippingCarrier.class);
        registerEnumAdapter(gsonBuilder, DateFilterType.class);
        registerEnumAdapter(gsonBuilder, PracticeType.class);
        registerEnumAdapter(gsonBuilder, PracticeDistance.class);
        registerEnumAdapter(gsonBuilder, ShotType.class);
        registerEnumAdapter(gsonBuilder, LessonType.class);
        registerEnumAdapter(gsonBuilder, LessonSource.class);
        registerEnumAdapter(gsonBuilder, Certificate.class);
        // MediaType was also registered in the chain with a class-only EnumAdapter.of entry. Gson
        // gives the more recent registration for an exact type priority, so this later adapter,
        // together with any constant-subclass entries it adds, is the one used.
        registerEnumAdapter(gsonBuilder, MediaType.class);
        registerEnumAdapter(gsonBuilder, MellaNixPaymentExtra.PurchaseLessonType.class);
        registerEnumAdapter(gsonBuilder, GetMyPaymentEntryResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, MembershipDurationSetting.DurationStartType.class);
        registerEnumAdapter(gsonBuilder, PracticeDistanceInYards.class);
        registerEnumAdapter(gsonBuilder, UserScratchcardEarningAction.class);
        registerEnumAdapter(gsonBuilder, GetFeedRequestData.HashtagSortType.class);
        registerEnumAdapter(gsonBuilder, Practice2Type.class);
        // Stick.IronType is registered for every client version, including those that also
        // received StickAdapter for Stick above, because the version check applies only to Stick
        // itself.
        registerEnumAdapter(gsonBuilder, Stick.IronType.class);
        registerEnumAdapter(gsonBuilder, IndoorDrill.Type.class);
        registerEnumAdapter(gsonBuilder, UserCouponDiscountType.class);
        registerEnumAdapter(gsonBuilder, UserCouponAction.UserCouponActionType.class);
        registerEnumAdapter(gsonBuilder, UserCouponSource.class);
        registerEnumAdapter(gsonBuilder, ProShopPremium.PreviewStyle.class);
        registerEnumAdapter(gsonBuilder, GetCountriesRequestData.FilterType.class);
        registerEnumAdapter(gsonBuilder, RegisterInvitationRewardType.class);
        registerEnumAdapter(gsonBuilder, RegisterInvitationType.class);
        registerEnumAdapter(gsonBuilder, InviteRegisterResponseData.InvitationResult.class);
        registerEnumAdapter(gsonBuilder, RedeemRegisterInvitationRewardResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GiftCardType.class);
        registerEnumAdapter(gsonBuilder, ChargeSource.class);
        registerEnumAdapter(gsonBuilder, SendGiftCardResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, InviteRegisterRequestData.SmsContentType.class);
        registerEnumAdapter(gsonBuilder, SolidShotEmoji.class);
        registerEnumAdapter(gsonBuilder, AddPractice2SuggestionResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SwingDetectionResult.StandType.class);
        registerEnumAdapter(gsonBuilder, SwingDetectionResult.HandType.class);
        // SwingAnalyzeParam.StickType, Stick.Type and IndoorPracticeLog.FullSwing.IndoorStickType
        // are three unrelated enums. Each is registered separately, and each maps only the type it
        // names.
        registerEnumAdapter(gsonBuilder, SwingAnalyzeParam.StickType.class);
        registerEnumAdapter(gsonBuilder, KeyFrameType.class);
        registerEnumAdapter(gsonBuilder, CheckedFlawType.class);
        registerEnumAdapter(gsonBuilder, SwingAnalyzeProgress.Status.class);
        registerEnumAdapter(gsonBuilder, SwingAnalyzeProgress.FailReason.class);
        registerEnumAdapter(gsonBuilder, ImprovementVideo.PlanVideoCategory.class);
        registerEnumAdapter(gsonBuilder, GetMyPractice2sRequestData.UserOptionType.class);
        registerEnumAdapter(gsonBuilder, TransferPractice2ResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, Rating.class);
        registerEnumAdapter(gsonBuilder, Banner.Style.class);
        registerEnumAdapter(gsonBuilder, SwingAnalyzeParam.VideoRecordingMode.class);
        // CheckedFlawKey and CheckedFlawType, registered earlier, are separate enum types. Adding
        // a constant to one needs no change here as long as the enum class itself stays the same.
        registerEnumAdapter(gsonBuilder, CheckedFlawKey.class);
        registerEnumAdapter(gsonBuilder, GivingStrokeSetting2.CalculationMode.class);
        // HandicapMode, HandicapRangeType and the two RoundHandicap2 enums around here are
        // registered one type per call; none of them shares an adapter with another, because each
        // call builds its own.
        registerEnumAdapter(gsonBuilder, HandicapMode.class);
        registerEnumAdapter(gsonBuilder, RoundHandicap2.InclusionStatus.class);
        registerEnumAdapter(gsonBuilder, RoundHandicap2.NotEligibleReason.class);
        registerEnumAdapter(gsonBuilder, HandicapRangeType.class);
        registerEnumAdapter(gsonBuilder, PlayingRoundInfo.CanNotJoinReasonCode.class);
        registerEnumAdapter(gsonBuilder, SixesSetting.ScoreRule.class);
        registerEnumAdapter(gsonBuilder, GetInAppPurchaseOfferCodeResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SwingDetectionResult.HandType.class);
        registerEnumAdapter(gsonBuilder, SwingDetectionResult.StandType.class);
        registerEnumAdapter(gsonBuilder, JointDetectionResult.JointName.class);
        registerEnumAdapter(gsonBuilder, GetPracticeGroupDetailResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, TransferPracticeGroupResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, Visibility.class);
        registerEnumAdapter(gsonBuilder, UpdateVisibilityResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, Message.MessageType.class);
        registerEnumAdapter(gsonBuilder, CreateTemporaryPracticeGroupsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, Leaderboard2Type.class);
        registerEnumAdapter(gsonBuilder, Leaderboard2FilterType.class);
        registerEnumAdapter(gsonBuilder, GetPlayedCoursesRequestData.SortType.class);
        registerEnumAdapter(gsonBuilder, GetPlayedCourseRoundsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, RedeemOfferCodeLinkResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ImageAlignment.class);
        // A response class may declare several enums. GetAuthMethodsResponseData has
        // VerificationCodeSendResult, ErrorCode and AuthMethod, and each nested type needs its own
        // line, as these three show.
        registerEnumAdapter(gsonBuilder, GetAuthMethodsResponseData.VerificationCodeSendResult.class);
        registerEnumAdapter(gsonBuilder, GetAuthMethodsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetAuthMethodsResponseData.AuthMethod.class);
        registerEnumAdapter(gsonBuilder, DeleteUserResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, RedeemReferralTaskRewardResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, BaseReferralProgramTasksResponseData.ErrorCode.class);
        // Bool is its own enum class and is unrelated to the primitive boolean adapter registered
        // in registerPrimitiveAdapters. That entry matches only boolean.class, and this one
        // matches only Bool and its constant subclasses.
        registerEnumAdapter(gsonBuilder, Bool.class);
        registerEnumAdapter(gsonBuilder, GetLeaderboard2HomePageResponseData.ErrorCode.class);
        // This is a reference comparison, so only the single VERSION_13_7_3 constant skips this
        // registration; versions before or after it, and a null version, still get the adapter.
        // For that one version, GetTournament2ForAcceptResponseData.ErrorCode receives no adapter
        // from this constructor.
        if (currentVersion != ClientVersion.VERSION_13_7_3) {
            registerEnumAdapter(gsonBuilder, GetTournament2ForAcceptResponseData.ErrorCode.class);
        }
        // GetTournament2ForRegisterResponseData.ErrorCode also appears in the chain with a
        // class-only entry. Because Gson prefers the later registration for an exact type, this
        // call's adapter is the one used, together with its constant-subclass entries.
        registerEnumAdapter(gsonBuilder, GetTournament2ForRegisterResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AddTournamentAnnouncementResponseData.ErrorCode.class);
        // DeleteTournamentResponseData.ErrorCode likewise has an earlier chain entry, and this
        // later registration takes priority for that exact class for the same reason.
        registerEnumAdapter(gsonBuilder, DeleteTournamentResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SendTournamentInvitationsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UpdateTournamentSetting3ResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AddSticksResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetStickResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AddStickBrandResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AddStickModelResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ShortUrl.TournamentHelpVideoType.class);
        registerEnumAdapter(gsonBuilder, ExportTournamentPlayerListResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ShortUrl.TournamentHelpVideoType.class);
        // UserSummary.UserSummaryType is registered with its constant subclasses. Types from
        // UserSummary that are not listed here or in the chain get no enum adapter from this
        // constructor.
        registerEnumAdapter(gsonBuilder, UserSummary.UserSummaryType.class);
        registerEnumAdapter(gsonBuilder, League2PointRule.League2PointRuleType.class);
        registerEnumAdapter(gsonBuilder, League2Season.TournamentFilterType.class);
        registerEnumAdapter(gsonBuilder, JoinLeague2ResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AddLeague2AdminsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, CreateLeague2SeasonResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, DeleteLeague2AdminResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, KickLeague2MemberResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, DeleteLeague2ResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, DeleteLeague2SeasonResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ExportLeague2MemberListResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, LeaveLeague2ResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SendLeague2InvitationsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UpdateLeague2ResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UpdateLeague2SeasonResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AcceptLeague2ResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AddLeague2AnnouncementResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, DeleteLeague2AnnouncementResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, CreateTournamentResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SearchLeague2MembersResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetLeague2ForAcceptResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ExcludeLeague2TournamentResponseData.ErrorCode.class);
        // ShortUrl declares three enums that are handled differently. ShortUrl.Type has a
        // class-only entry in the chain, while TournamentHelpVideoType and League2HelpVideoType go
        // through registerEnumAdapter and also cover constant subclasses.
        registerEnumAdapter(gsonBuilder, ShortUrl.League2HelpVideoType.class);
        registerEnumAdapter(gsonBuilder, AddOrUpdateLeaderboard2RankingEntryResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, QualifyPlayerResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UpdateLeague2StartingPointsResponseData.ErrorCode.class);
        // This is the same kind of single-constant reference check as for VERSION_13_7_3. Only
        // VERSION_13_16 leaves DeleteTournamentAnnouncementResponseData.ErrorCode without an
        // adapter from this constructor, and a null version still registers it.
        if (currentVersion != ClientVersion.VERSION_13_16) {
            registerEnumAdapter(gsonBuilder, DeleteTournamentAnnouncementResponseData.ErrorCode.class);
        }
        registerEnumAdapter(gsonBuilder, SearchTeeTimeSummariesResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetTeeTimesResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SearchTeeTimesResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetRoundSummaryPageResponseData.SuggestionType.class);
        registerEnumAdapter(gsonBuilder, ComparisonType.class);
        registerEnumAdapter(gsonBuilder, GetCourseInsightsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, FinishTournamentResponseData.ErrorCode.class);
        // ClubFilter3.CourseRatingFilter and
        // GetCourseRatingsByClub2RequestData.CourseRatingFilter, a few lines down, share a simple
        // name but are different classes. Each needs and gets its own entry.
        registerEnumAdapter(gsonBuilder, ClubFilter3.TypeFilter.class);
        registerEnumAdapter(gsonBuilder, ClubFilter3.DifficultyFilter.class);
        registerEnumAdapter(gsonBuilder, ClubFilter3.CourseConditionFilter.class);
        registerEnumAdapter(gsonBuilder, ClubFilter3.CourseRatingFilter.class);
        registerEnumAdapter(gsonBuilder, GetCourseRatingsByClub2RequestData.CourseRatingFilter.class);
        registerEnumAdapter(gsonBuilder, CheckPartnerCampaignResponseData.ErrorCode.class);
        // Each scheduled-round response declares its own ErrorCode. These eight lines register
        // eight distinct classes, one adapter each.
        registerEnumAdapter(gsonBuilder, AcceptScheduledRoundResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AddScheduledRoundPlayersResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, CreateScheduledRoundResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, DeleteScheduledRoundPlayerResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UpdateScheduledRoundHandicapResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UpdateScheduledRoundResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, DeleteScheduledRoundResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, LeaveScheduledRoundResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, ShotDirection.class);
        registerEnumAdapter(gsonBuilder, StickContact.class);
        registerEnumAdapter(gsonBuilder, GolfSchoolIdentity.class);
        registerEnumAdapter(gsonBuilder, GetMyStudentDetailResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, CheckCoachConnectionResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AddHomeworkResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AddCoachConnectionResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetMyStudentOriginalVideosResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, CreatePracticeGroupsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, MainGoalType.class);
        // PracticeDrill declares Type, DrillTag and CreatedBy. CreatedBy is registered further
        // down, apart from the other two, and each nested enum is still a separate exact-class
        // registration.
        registerEnumAdapter(gsonBuilder, PracticeDrill.Type.class);
        registerEnumAdapter(gsonBuilder, PracticeDrill.DrillTag.class);
        registerEnumAdapter(gsonBuilder, JoinPracticePlanResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetPracticeLogRequestData.IntervalType.class);
        registerEnumAdapter(gsonBuilder, LogPracticeDurationResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, LogPracticeAssessmentResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, PracticePlanTutorialVideoInfo.TutorialType.class);
        registerEnumAdapter(gsonBuilder, GolfQuizQuestion.GolfQuizQuestionCategory.class);
        registerEnumAdapter(gsonBuilder, GolfKnowledgeCategory.class);
        registerEnumAdapter(gsonBuilder, PracticeDrillEntry.Source.class);
        registerEnumAdapter(gsonBuilder, GetPracticeDrillEntriesRequestData.FilterType.class);
        registerEnumAdapter(gsonBuilder, PracticeDrill.CreatedBy.class);
        registerEnumAdapter(gsonBuilder, GolfArenaGlobalAssessmentType.class);
        registerEnumAdapter(gsonBuilder, GetGolfArenaLeaderboardResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SkillLevel.class);
        registerEnumAdapter(gsonBuilder, AssignPracticeDrillResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AssignPracticeDrillsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetAssignedPracticeDrillsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetGolfArenaGroupForAcceptResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, AcceptGolfArenaGroupResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SendGolfArenaGroupInvitationsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GolfArenaLeaderboard.GolfArenaLeaderboardType.class);
        registerEnumAdapter(gsonBuilder, RoundStatisticsSummary.Performance.class);
        registerEnumAdapter(gsonBuilder, GetRoundHistoriesRequestData.SortType.class);
        registerEnumAdapter(gsonBuilder, GetCourseStatisticsSummaryBriefResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetRoundStatisticsGameSummaryResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, IndoorPracticeLog.IndoorPracticeType.class);
        // Nested enums are named through their full chain of enclosing classes.
        // IndoorPracticeLog.FullSwing.IndoorStickType is a different type from
        // IndoorPracticeLog.IndoorPracticeType and IndoorPracticeLog.SessionSummary.Type, which
        // sit next to it.
        registerEnumAdapter(gsonBuilder, IndoorPracticeLog.FullSwing.IndoorStickType.class);
        registerEnumAdapter(gsonBuilder, IndoorPracticeLog.SessionSummary.Type.class);
        registerEnumAdapter(gsonBuilder, StrokeGainHandicapBaselineType.class);
        registerEnumAdapter(gsonBuilder, StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.class);
        registerEnumAdapter(gsonBuilder, AimOffsetStatistics.AccuracyRangeType.class);
        registerEnumAdapter(gsonBuilder, UpdateShotNotesResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetRoundStatisticsGameChartResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetRoundStatisticsChartsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, NotificationSubscriptionType.class);
        registerEnumAdapter(gsonBuilder, UploadRoundTrackingResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, RoundTrackingDataType.class);
        // Round's nested enums are split between the two styles. OwnerInCourse, ReviewStatus and
        // RoundType have class-only chain entries, while ScoringMode is registered here together
        // with any constant-body subclasses.
        registerEnumAdapter(gsonBuilder, Round.ScoringMode.class);
        registerEnumAdapter(gsonBuilder, CheckCoachLinkResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UserMedia.UserMediaSource.class);
        registerEnumAdapter(gsonBuilder, GetUserMediasResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, PremiumProShopTutorialType.class);
        registerEnumAdapter(gsonBuilder, SwingVideo.ClubContactProblem.class);
        registerEnumAdapter(gsonBuilder, SwingVideo.BallFlightProblem.class);
        registerEnumAdapter(gsonBuilder, AddSwingVideoFeedbackResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetSwingVideoReviewerHomePageResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, SwingReviewStatus.class);
        registerEnumAdapter(gsonBuilder, RejectSwingVideoResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, UpdateRoundMediasResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, RoundCardUpdate.RoundCardHighlightType.class);
        registerEnumAdapter(gsonBuilder, RoundBriefStats.RecommendStatsType.class);
        // Tournament.TournamentVisibility, League2.League2Visibility and the top-level Visibility
        // registered earlier are three distinct enums, each with its own adapter.
        registerEnumAdapter(gsonBuilder, Tournament.TournamentVisibility.class);
        registerEnumAdapter(gsonBuilder, League2.League2Visibility.class);
        registerEnumAdapter(gsonBuilder, CreateLeague2ResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetTournamentInvitationsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, GetLeague2InvitationsResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, CreatePremiumEndingReminderResponseData.ErrorCode.class);
        registerEnumAdapter(gsonBuilder, DeviceTag.DeviceType.class);
        // This is the last registration. The constructor never creates a Gson itself; that is left
        // to getGson, which then sees everything registered above.
        registerEnumAdapter(gsonBuilder, GetOAuthCodeResponseData.ErrorCode.class);
    }

    /**
     * Skips fields by their Client/Server annotations and skips TimeZoneInfo for clients up to 8.13.
     */
    private static class ClientVersionExclusion implements ExclusionStrategy {
        /**
         * Set only by the constructor and read only in shouldSkipClass. A null value turns off the
         * TimeZoneInfo rule and leaves only the Throwable rule.
         */
        private ClientVersion version;

        public ClientVersionExclusion(ClientVersion version) {
            this.version = version;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The early return also bypasses the stack-trace and name checks below for that field,
            // so on the client an @Client field is kept whatever its type or name.
            if (Platform.isClient() && f.getAnnotation(Client.class) != null) {
                return false;
            }
            // On the client this is reached only by fields without @Client, so there only @Server
            // fields are dropped. When isClient() is false, either annotation causes the skip.
            if (f.getAnnotation(Server.class) != null || f.getAnnotation(Client.class) != null) {
                return true;
            }
            // Skip stack trace arrays and suppressed exception lists
            if ("[Ljava.lang.StackTraceElement;".equals(f.getDeclaredClass().getName())) {
                return true;
            } else if ("suppressedExceptions".equals(f.getName())) {
                return true;
            }
            return false;
        }

        /**
         * A rejected class also drops every field declared with that type. Throwable is matched by
         * exact equality, so Throwable's own cause field, declared as Throwable, is dropped.
         * Fields declared as Exception or RuntimeException do not match this check and are still
         * processed, minus the stack-trace and suppressed-exceptions fields that shouldSkipField
         * filters out.
         */
        @Override
        public boolean shouldSkipClass(Class<?> c) {
            // Both parts must hold. A null version skips the comparison entirely. Because a
            // Comparator returns zero for equal arguments, a client reporting exactly 8.13 drops
            // TimeZoneInfo, and a version the comparator orders after 8.13 keeps it.
            if (version != null && isVersionAtMost(version.getVersion(), ClientVersion.VERSION_8_13.getVersion())
                    && TimeZoneInfo.class.equals(c)) {
                return true;
            }
            // Applies for every version, including null, and only to Throwable itself, not to its
            // subclasses.
            return Throwable.class.equals(c);
        }

        /**
         * A result of zero or below means version sorts at or before compareTo under
         * UserAgent.VersionComparator. A new comparator is created on each call, so nothing is
         * cached between fields or classes.
         */
        public boolean isVersionAtMost(String version, String compareTo) {
            return new UserAgent.VersionComparator().compare(version, compareTo) <= 0;
        }
    }
}
