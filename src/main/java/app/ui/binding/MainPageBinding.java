/*
 * Binds the R.layout.r1 tree, whose root must be a FrameLayout, to typed public fields so callers
 * reach child views without repeated lookups. Callers either use inflate, which inflates the
 * layout and passes its root to bind, or call bind on a root they already hold. bind looks up one
 * group of child views in a fixed order and stops at the first absent one with a
 * NullPointerException naming its resource. Only when every one is found does it call the private
 * constructor, which stores them and also fills a second group of fields itself from the same
 * root. Every field is final, so the references are fixed once construction ends.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.feed.view.FeedEntryView;
import com.raldalin.i8birdies.leaderboard.LeaderboardListView;
import com.raldalin.i8birdies.league2.widget.League2SeasonCardView;
import com.raldalin.i8birdies.profile.view.MyPtrFrameLayout;
import com.raldalin.i8birdies.tournament2.widget.AnnouncementCardView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.I8BirdiesImageView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;
import android.widget.Space;

/**
 * Instances come only from bind, since the constructor is private. An instance holds references
 * into one inflated tree and adds no behavior beyond getRoot. The two inflate overloads and bind
 * are static entry points that either return a fully built instance or throw.
 */
public final class MainPageBinding implements ViewBinding {
  /**
   * The same View object that bind received, narrowed to FrameLayout. It is the only view getRoot
   * exposes and the root that every lookup in this class searches under.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and every field declared after it down to bottomDivider are handed in by bind. bind
   * has already checked each for null, in the order of its lookups, so a built binding holds all
   * of them.
   */
  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final RoundedTextView headerBadge;

  @NonNull
  public final RoundedTextView inviteButton;

  @NonNull
  public final RoundedTextView shareButton;

  @NonNull
  public final AnnouncementCardView announcementCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final RoundedLinearLayout cardLayout;

  @NonNull
  public final RoundedLinearLayout contentCard;

  @NonNull
  public final RoundedTextView tagText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedLinearLayout rankCard;

  @NonNull
  public final RoundedTextView labelButton;

  @NonNull
  public final RoundedTextView statusLabel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FeedEntryView feedEntryView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final MyPtrFrameLayout ptrFrameLayout;

  @NonNull
  public final RoundedLinearLayout leaderboardCard;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RoundedLinearLayout leaderboardHeader;

  @NonNull
  public final LeaderboardListView leaderboardList;

  @NonNull
  public final TextView leaderboardTitle;

  @NonNull
  public final I8BirdiesImageView logoImage;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final ImageView playerIcon;

  @NonNull
  public final RemoteAvatarImageView playerAvatar;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RoundedTextView roundedLabel;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final League2SeasonCardView leagueSeasonCard;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final ImageView summaryIcon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView trailingImage;

  @NonNull
  public final TextView trailingText;

  @NonNull
  public final View bottomDivider;

  /**
   * From here down to spaceView, fields are not constructor parameters. The constructor fills each
   * one itself with ViewBindings.findChildViewById on the root, using the R.id constant of the
   * same name. This happens after all of bind's checks have passed, so none of these views affects
   * which view bind reports as missing.
   */
  @NonNull
  public final TextView addAnnouncementTv;

  @NonNull
  public final TextView addEmptyAnnouncementTv;

  @NonNull
  public final TextView addFeedTv;

  /**
   * Looked up from R.id.announcementCardView, a different id from the R.id.C1 lookup that fills
   * announcementCard. The two fields therefore hold different views, and changing one card does
   * not change the other.
   */
  @NonNull
  public final AnnouncementCardView announcementCardView;

  @NonNull
  public final TextView announcementHistoryTv;

  @NonNull
  public final View announcementLayout;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final RoundedTextView courseText;

  /**
   * Comes from R.id.defaultPage, while emptyView comes from R.id.sJ in bind, so these are two
   * separate DefaultView instances.
   */
  @NonNull
  public final DefaultView defaultPage;

  @NonNull
  public final ImageView descriptionArrowIm;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final View emptyAnnouncementLayout;

  @NonNull
  public final View emptyFeedLayout;

  @NonNull
  public final TextView emptySeasonSubTitleTv;

  @NonNull
  public final TextView exportMembersTv;

  /**
   * Looked up by R.id.feedEntry, not by the R.id.xh id behind feedEntryView, so the two
   * FeedEntryView fields point at different views.
   */
  @NonNull
  public final FeedEntryView feedEntry;

  @NonNull
  public final View feedLayout;

  @NonNull
  public final TextView feedMoreTv;

  @NonNull
  public final TextView grossTv;

  /**
   * A second MyPtrFrameLayout field, filled from R.id.layoutPtr. ptrFrameLayout is filled from
   * R.id.mt in bind, so the two fields name different views.
   */
  @NonNull
  public final MyPtrFrameLayout layoutPtr;

  @NonNull
  public final View leaderboardDividerView;

  @NonNull
  public final View leaderboardLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView ownerArrowIm;

  @NonNull
  public final View ownerLayout;

  @NonNull
  public final TextView rankingTv;

  @NonNull
  public final TextView roundLabel;

  @NonNull
  public final ImageView scanIm;

  /**
   * Taken from R.id.seasonCardView, distinct from the R.id.HM view that bind passes in as
   * leagueSeasonCard.
   */
  @NonNull
  public final League2SeasonCardView seasonCardView;

  @NonNull
  public final TextView seasonMoreTv;

  @NonNull
  public final ImageView settingIm;

  @NonNull
  public final TextView setupVideoTv;

  @NonNull
  public final Space spaceView;

  /**
   * Called only from bind, after every parameter has been found and typed. The lookups below use
   * the rootView parameter directly, and the parameter views are stored unchanged afterwards.
   */
  private MainPageBinding(@NonNull FrameLayout rootView, @NonNull RoundedTextView actionButton,
      @NonNull FrameLayout topContainer, @NonNull RoundedTextView headerBadge,
      @NonNull RoundedTextView inviteButton, @NonNull RoundedTextView shareButton,
      @NonNull AnnouncementCardView announcementCard, @NonNull TextView titleText,
      @NonNull LinearLayout listLayout, @NonNull ImageView arrowImage,
      @NonNull ImageView chevronImage, @NonNull LinearLayout bottomLayout,
      @NonNull RoundedTextView badgeText, @NonNull RoundedLinearLayout cardLayout,
      @NonNull RoundedLinearLayout contentCard, @NonNull RoundedTextView tagText,
      @NonNull ImageView iconImage, @NonNull RoundedLinearLayout rankCard,
      @NonNull RoundedTextView labelButton, @NonNull RoundedTextView statusLabel,
      @NonNull TextView subtitleText, @NonNull FeedEntryView feedEntryView,
      @NonNull LinearLayout footerLayout, @NonNull TextView countText,
      @NonNull TextView dateText, @NonNull TextView timeText,
      @NonNull MyPtrFrameLayout ptrFrameLayout, @NonNull RoundedLinearLayout leaderboardCard,
      @NonNull View dividerView, @NonNull RoundedLinearLayout leaderboardHeader,
      @NonNull LeaderboardListView leaderboardList, @NonNull TextView leaderboardTitle,
      @NonNull I8BirdiesImageView logoImage, @NonNull TextView scoreText,
      @NonNull ImageView playerIcon, @NonNull RemoteAvatarImageView playerAvatar,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView valueText,
      @NonNull RoundedTextView roundedLabel, @NonNull TextView statusText,
      @NonNull DefaultView emptyView, @NonNull ImageView backgroundImage,
      @NonNull NestedScrollView scrollView, @NonNull League2SeasonCardView leagueSeasonCard,
      @NonNull LinearLayout summaryLayout, @NonNull ImageView summaryIcon,
      @NonNull TextView priceText, @NonNull ImageView trailingImage,
      @NonNull TextView trailingText, @NonNull View bottomDivider) {
    this.rootView = rootView;
    // findChildViewById searches beneath the root for the id and returns the match typed as
    // whatever this field declares. The compiler inserts a cast at each such assignment, so a view
    // of another class under that id throws ClassCastException here, during construction, rather
    // than at first use.
    this.addAnnouncementTv = ViewBindings.findChildViewById(rootView, R.id.addAnnouncementTv);
    this.addEmptyAnnouncementTv = ViewBindings.findChildViewById(rootView, R.id.addEmptyAnnouncementTv);
    this.addFeedTv = ViewBindings.findChildViewById(rootView, R.id.addFeedTv);
    this.announcementCardView = ViewBindings.findChildViewById(rootView, R.id.announcementCardView);
    this.announcementHistoryTv = ViewBindings.findChildViewById(rootView, R.id.announcementHistoryTv);
    this.announcementLayout = ViewBindings.findChildViewById(rootView, R.id.announcementLayout);
    this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
    this.captionText = ViewBindings.findChildViewById(rootView, R.id.captionText);
    this.courseText = ViewBindings.findChildViewById(rootView, R.id.courseText);
    this.defaultPage = ViewBindings.findChildViewById(rootView, R.id.defaultPage);
    this.descriptionArrowIm = ViewBindings.findChildViewById(rootView, R.id.descriptionArrowIm);
    this.descriptionLayout = ViewBindings.findChildViewById(rootView, R.id.descriptionLayout);
    this.emptyAnnouncementLayout = ViewBindings.findChildViewById(rootView, R.id.emptyAnnouncementLayout);
    this.emptyFeedLayout = ViewBindings.findChildViewById(rootView, R.id.emptyFeedLayout);
    this.emptySeasonSubTitleTv = ViewBindings.findChildViewById(rootView, R.id.emptySeasonSubTitleTv);
    this.exportMembersTv = ViewBindings.findChildViewById(rootView, R.id.exportMembersTv);
    this.feedEntry = ViewBindings.findChildViewById(rootView, R.id.feedEntry);
    this.feedLayout = ViewBindings.findChildViewById(rootView, R.id.feedLayout);
    this.feedMoreTv = ViewBindings.findChildViewById(rootView, R.id.feedMoreTv);
    this.grossTv = ViewBindings.findChildViewById(rootView, R.id.grossTv);
    this.layoutPtr = ViewBindings.findChildViewById(rootView, R.id.layoutPtr);
    this.leaderboardDividerView = ViewBindings.findChildViewById(rootView, R.id.leaderboardDividerView);
    this.leaderboardLayout = ViewBindings.findChildViewById(rootView, R.id.leaderboardLayout);
    this.name = ViewBindings.findChildViewById(rootView, R.id.name);
    this.nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
    this.ownerArrowIm = ViewBindings.findChildViewById(rootView, R.id.ownerArrowIm);
    this.ownerLayout = ViewBindings.findChildViewById(rootView, R.id.ownerLayout);
    this.rankingTv = ViewBindings.findChildViewById(rootView, R.id.rankingTv);
    this.roundLabel = ViewBindings.findChildViewById(rootView, R.id.roundLabel);
    this.scanIm = ViewBindings.findChildViewById(rootView, R.id.scanIm);
    this.seasonCardView = ViewBindings.findChildViewById(rootView, R.id.seasonCardView);
    this.seasonMoreTv = ViewBindings.findChildViewById(rootView, R.id.seasonMoreTv);
    this.settingIm = ViewBindings.findChildViewById(rootView, R.id.settingIm);
    this.setupVideoTv = ViewBindings.findChildViewById(rootView, R.id.setupVideoTv);
    this.spaceView = ViewBindings.findChildViewById(rootView, R.id.spaceView);
    // These assignments only store views that bind already found and typed, so they cannot fail.
    this.actionButton = actionButton;
    this.topContainer = topContainer;
    this.headerBadge = headerBadge;
    this.inviteButton = inviteButton;
    this.shareButton = shareButton;
    this.announcementCard = announcementCard;
    this.titleText = titleText;
    this.listLayout = listLayout;
    this.arrowImage = arrowImage;
    this.chevronImage = chevronImage;
    this.bottomLayout = bottomLayout;
    this.badgeText = badgeText;
    this.cardLayout = cardLayout;
    this.contentCard = contentCard;
    this.tagText = tagText;
    this.iconImage = iconImage;
    this.rankCard = rankCard;
    this.labelButton = labelButton;
    this.statusLabel = statusLabel;
    this.subtitleText = subtitleText;
    this.feedEntryView = feedEntryView;
    this.footerLayout = footerLayout;
    this.countText = countText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.ptrFrameLayout = ptrFrameLayout;
    this.leaderboardCard = leaderboardCard;
    this.dividerView = dividerView;
    this.leaderboardHeader = leaderboardHeader;
    this.leaderboardList = leaderboardList;
    this.leaderboardTitle = leaderboardTitle;
    this.logoImage = logoImage;
    this.scoreText = scoreText;
    this.playerIcon = playerIcon;
    this.playerAvatar = playerAvatar;
    this.containerLayout = containerLayout;
    this.valueText = valueText;
    this.roundedLabel = roundedLabel;
    this.statusText = statusText;
    this.emptyView = emptyView;
    this.backgroundImage = backgroundImage;
    this.scrollView = scrollView;
    this.leagueSeasonCard = leagueSeasonCard;
    this.summaryLayout = summaryLayout;
    this.summaryIcon = summaryIcon;
    this.priceText = priceText;
    this.trailingImage = trailingImage;
    this.trailingText = trailingText;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Returns the FrameLayout root, a narrower type than the View that ViewBinding declares, so
   * callers need no cast when adding it to a hierarchy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the inflater builds no layout
   * params for the root, so the root's layout_ attributes from the XML are dropped.
   */
  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, which is what bind needs. The parent is still passed so the root's layout params
    // are built from it. Attaching is done separately below.
    View root = inflater.inflate(R.layout.r1, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it. With a null
    // parent, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is added before bind runs. A missing required view
    // therefore throws after the parent has already gained the new child.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate. It fails on the first required view that is
   * absent and never returns a partly filled binding.
   */
  @NonNull
  public static MainPageBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The labeled block acts as a shared exit. Each failed lookup breaks out with id still holding
    // the id it just tried, and only the path that finds every view reaches the return inside the
    // block.
    missingId: {
      // Order decides the error. Lookups run top to bottom, so if both the view under R.id.O and
      // the one under R.id.Xb are absent, the block breaks at R.id.O and the message names that
      // resource, not the later one.
      id = R.id.x;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.O;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.P;
      RoundedTextView headerBadge = ViewBindings.findChildViewById(rootView, id);
      if (headerBadge == null) {
        break missingId;
      }

      id = R.id.Q;
      RoundedTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.S;
      RoundedTextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.C1;
      AnnouncementCardView announcementCard = ViewBindings.findChildViewById(rootView, id);
      if (announcementCard == null) {
        break missingId;
      }

      id = R.id.D1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.E1;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.U2;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.Ub;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.Xb;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.Zb;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.Qe;
      RoundedLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.Ve;
      RoundedLinearLayout contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.Ze;
      RoundedTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.af;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.bf;
      RoundedLinearLayout rankCard = ViewBindings.findChildViewById(rootView, id);
      if (rankCard == null) {
        break missingId;
      }

      id = R.id.cf;
      RoundedTextView labelButton = ViewBindings.findChildViewById(rootView, id);
      if (labelButton == null) {
        break missingId;
      }

      id = R.id.df;
      RoundedTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.Mg;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.xh;
      FeedEntryView feedEntryView = ViewBindings.findChildViewById(rootView, id);
      if (feedEntryView == null) {
        break missingId;
      }

      id = R.id.yh;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.zh;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tj;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.nl;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.mt;
      MyPtrFrameLayout ptrFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrFrameLayout == null) {
        break missingId;
      }

      id = R.id.sv;
      RoundedLinearLayout leaderboardCard = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardCard == null) {
        break missingId;
      }

      id = R.id.tv;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.uv;
      RoundedLinearLayout leaderboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardHeader == null) {
        break missingId;
      }

      id = R.id.wv;
      LeaderboardListView leaderboardList = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardList == null) {
        break missingId;
      }

      id = R.id.xv;
      TextView leaderboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTitle == null) {
        break missingId;
      }

      id = R.id.hy;
      I8BirdiesImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.LA;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.WC;
      ImageView playerIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerIcon == null) {
        break missingId;
      }

      id = R.id.XC;
      RemoteAvatarImageView playerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatar == null) {
        break missingId;
      }

      id = R.id.YC;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.ZC;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.sD;
      RoundedTextView roundedLabel = ViewBindings.findChildViewById(rootView, id);
      if (roundedLabel == null) {
        break missingId;
      }

      id = R.id.PH;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.sJ;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.vL;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.qM;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.HM;
      League2SeasonCardView leagueSeasonCard = ViewBindings.findChildViewById(rootView, id);
      if (leagueSeasonCard == null) {
        break missingId;
      }

      id = R.id.JM;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.KM;
      ImageView summaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (summaryIcon == null) {
        break missingId;
      }

      id = R.id.LM;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.JN;
      ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = R.id.cO;
      TextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      id = R.id.OQ;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException here, even after every child lookup has succeeded.
      return new MainPageBinding((FrameLayout) rootView, actionButton, topContainer,
          headerBadge, inviteButton, shareButton, announcementCard, titleText, listLayout,
          arrowImage, chevronImage, bottomLayout, badgeText, cardLayout, contentCard, tagText,
          iconImage, rankCard, labelButton, statusLabel, subtitleText, feedEntryView,
          footerLayout, countText, dateText, timeText, ptrFrameLayout, leaderboardCard,
          dividerView, leaderboardHeader, leaderboardList, leaderboardTitle, logoImage,
          scoreText, playerIcon, playerAvatar, containerLayout, valueText, roundedLabel,
          statusText, emptyView, backgroundImage, scrollView, leagueSeasonCard, summaryLayout,
          summaryIcon, priceText, trailingImage, trailingText, bottomDivider);
    }
    // Reached only through a break, so id is the lookup that failed. getResourceName turns it into
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name with concat. NullPointerException is
    // unchecked, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
