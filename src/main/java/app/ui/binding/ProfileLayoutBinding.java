/*
 * Binds the profile screen's view tree and exposes each child as a typed field. inflate puts the
 * profile layout directly into a caller's parent and binds that parent as the root. bind looks up
 * 33 required children below the root in a fixed order, breaking out to one NullPointerException
 * that names the first missing resource. The private constructor then stores those views and
 * fetches 17 more through requireChildView, which throws the same kind of error. A binding can
 * therefore still fail after bind's own checks pass.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.profile.AppTaskCheckListView;
import com.raldalin.i8birdies.profile.ProfileFriendStatusView;
import com.raldalin.i8birdies.profile.ProfilePhotoView;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProfileLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Matched to R.id.avatar; avatarImg below is a separate view with its own id and the same type.
   */
  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundedView overlayView;

  @NonNull
  public final AppTaskCheckListView taskChecklist;

  /**
   * A ConstraintLayout Group is itself a View with an id, so it is found the same way as visible
   * children; photoGroup and barrier likewise.
   */
  @NonNull
  public final Group statsGroup;

  /**
   * Found under R.id.friend_status; friendStatusLayout is looked up under a different id by the
   * constructor.
   */
  @NonNull
  public final ProfileFriendStatusView friendStatus;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RoundedConstraintLayout roundsCard;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final MyRecyclerView recyclerList;

  @NonNull
  public final RoundedConstraintLayout infoCard;

  @NonNull
  public final ProfilePhotoView profilePhoto;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RoundedImageView backdropImage;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RoundedConstraintLayout actionCard;

  @NonNull
  public final TextView clubText;

  @NonNull
  public final TextView roundsText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView bestText;

  @NonNull
  public final TextView handicapText;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Group photoGroup;

  /**
   * This field and the 16 declared after it are filled by requireChildView in the constructor, not
   * by bind, so a missing one surfaces from the constructor call at the end of bind.
   */
  @NonNull
  public final View addPhotoBtn;

  @NonNull
  public final RemoteAvatarImageView avatarImg;

  @NonNull
  public final View clubLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View friendLayout;

  @NonNull
  public final ProfileFriendStatusView friendStatusLayout;

  @NonNull
  public final TextView friendValue;

  @NonNull
  public final View handicapLayout;

  @NonNull
  public final TextView handicapTitle;

  @NonNull
  public final TextView homeCourse;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView notification;

  @NonNull
  public final View privateLayout;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final View qrCode;

  @NonNull
  public final View roundPlayedLayout;

  @NonNull
  public final TextView roundsPlayedCount;

  public final AppTaskCheckListView setLayout;

  /**
   * Parameter order differs from field order, and many parameters share a type, TextView most of
   * all. The arguments must stay matched by position with the call at the end of bind: swapping
   * two TextViews there compiles and silently cross-wires fields.
   */
  private ProfileLayoutBinding(@NonNull View rootView, @NonNull RoundedImageView coverImage,
      @NonNull RemoteAvatarImageView avatar, @NonNull Barrier barrier,
      @NonNull TextView nameText, @NonNull ImageView badgeImage,
      @NonNull RoundedConstraintLayout infoCard, @NonNull TextView subtitleText,
      @NonNull TextView countText, @NonNull Group statsGroup, @NonNull TextView locationText,
      @NonNull RoundedConstraintLayout actionCard, @NonNull ProfileFriendStatusView friendStatus,
      @NonNull TextView handicapText, @NonNull TextView clubText,
      @NonNull RoundedConstraintLayout roundsCard, @NonNull TextView roundsText,
      @NonNull TextView bestText, @NonNull TextView averageText, @NonNull TextView totalText,
      @NonNull RoundedImageView backdropImage, @NonNull ProfilePhotoView profilePhoto,
      @NonNull Group photoGroup, @NonNull View divider, @NonNull MyRecyclerView recyclerList,
      @NonNull TextView emptyText, @NonNull LinearLayout footerLayout, @NonNull View separator,
      @NonNull ImageView arrowIcon, @NonNull FrameLayout contentFrame,
      @NonNull RoundedView overlayView, @NonNull TextView titleText,
      @NonNull TextView captionText, @NonNull AppTaskCheckListView taskChecklist) {
    this.rootView = rootView;
    // Each call searches below the root and throws at the first missing id, so these 17 run in
    // this order and an early failure leaves later ones unsearched. The assignment casts the
    // result to the field's type, so a view of the wrong class for a typed field throws a
    // ClassCastException here.
    this.addPhotoBtn = requireChildView(rootView, R.id.addPhotoBtn);
    this.avatarImg = requireChildView(rootView, R.id.avatarImg);
    this.clubLayout = requireChildView(rootView, R.id.clubLayout);
    this.desc = requireChildView(rootView, R.id.desc);
    this.friendLayout = requireChildView(rootView, R.id.friendLayout);
    this.friendStatusLayout = requireChildView(rootView, R.id.friendStatusLayout);
    this.friendValue = requireChildView(rootView, R.id.friendValue);
    this.handicapLayout = requireChildView(rootView, R.id.handicapLayout);
    this.handicapTitle = requireChildView(rootView, R.id.handicapTitle);
    this.homeCourse = requireChildView(rootView, R.id.homeCourse);
    this.name = requireChildView(rootView, R.id.name);
    this.notification = requireChildView(rootView, R.id.notification);
    this.privateLayout = requireChildView(rootView, R.id.privateLayout);
    this.profileLayout = requireChildView(rootView, R.id.profileLayout);
    this.qrCode = requireChildView(rootView, R.id.qrCode);
    this.roundPlayedLayout = requireChildView(rootView, R.id.roundPlayedLayout);
    this.roundsPlayedCount = requireChildView(rootView, R.id.roundsPlayedCount);
    // The rest are straight copies of views that bind already checked.
    this.avatar = avatar;
    this.divider = divider;
    this.overlayView = overlayView;
    this.taskChecklist = taskChecklist;
    // The profile header calls the task checklist its set-up layout.
    this.setLayout = taskChecklist;
    this.statsGroup = statsGroup;
    this.friendStatus = friendStatus;
    this.barrier = barrier;
    this.roundsCard = roundsCard;
    this.coverImage = coverImage;
    this.recyclerList = recyclerList;
    this.infoCard = infoCard;
    this.profilePhoto = profilePhoto;
    this.footerLayout = footerLayout;
    this.backdropImage = backdropImage;
    this.arrowIcon = arrowIcon;
    this.countText = countText;
    this.actionCard = actionCard;
    this.clubText = clubText;
    this.roundsText = roundsText;
    this.subtitleText = subtitleText;
    this.separator = separator;
    this.totalText = totalText;
    this.badgeImage = badgeImage;
    this.captionText = captionText;
    this.bestText = bestText;
    this.handicapText = handicapText;
    this.averageText = averageText;
    this.nameText = nameText;
    this.contentFrame = contentFrame;
    this.locationText = locationText;
    this.titleText = titleText;
    this.emptyText = emptyText;
    this.photoGroup = photoGroup;
  }

  /**
   * Returns the view that bind was given; after inflate this is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Generic lookup used only by the constructor. T is inferred from the field being assigned and
   * the result is not checked against T inside this method, so a type mismatch shows up at the
   * caller's assignment.
   */
  @NonNull
  private static <T extends View> T requireChildView(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // Null means no view below rootView carries this id; the root itself is not searched.
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /**
   * This variant has no attach flag: the layout always goes into parent.
   */
  @NonNull
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull mark is not checked at run time, so a null parent is rejected here before
    // inflate gets a null root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the new views to parent, so the
    // profile layout's children become children of parent.
    inflater.inflate(R.layout.profile_layout, parent);
    // Binds parent, not a separate inflated view, so getRoot returns the caller's parent and every
    // lookup searches everything under it.
    return bind(parent);
  }

  /**
   * Takes any View as root with no cast, which matches getRoot's View return type; children must
   * sit below the root, since the root itself is not searched.
   */
  @NonNull
  public static ProfileLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, id holds its resource id.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the child that was
    // missing. For example, a tree lacking only stats_group passes the first eight checks and
    // fails with R.id.stats_group.
    missingId: {
      id = R.id.cover_image;
      // Each cast runs before the null check: a null passes the cast, while a view of the wrong
      // class throws ClassCastException instead of the missing-view error.
      RoundedImageView coverImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatar;
      RemoteAvatarImageView avatar = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.info_card;
      RoundedConstraintLayout infoCard = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.stats_group;
      Group statsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (statsGroup == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.action_card;
      RoundedConstraintLayout actionCard = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = R.id.friend_status;
      ProfileFriendStatusView friendStatus = (ProfileFriendStatusView) ViewBindings.findChildViewById(rootView, id);
      if (friendStatus == null) {
        break missingId;
      }

      id = R.id.handicap_text;
      TextView handicapText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (handicapText == null) {
        break missingId;
      }

      id = R.id.club_text;
      TextView clubText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clubText == null) {
        break missingId;
      }

      id = R.id.rounds_card;
      RoundedConstraintLayout roundsCard = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundsCard == null) {
        break missingId;
      }

      id = R.id.rounds_text;
      TextView roundsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roundsText == null) {
        break missingId;
      }

      id = R.id.best_text;
      TextView bestText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bestText == null) {
        break missingId;
      }

      id = R.id.average_text;
      TextView averageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.backdrop_image;
      RoundedImageView backdropImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (backdropImage == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      ProfilePhotoView profilePhoto = (ProfilePhotoView) ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.photo_group;
      Group photoGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (photoGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider and separator are held as plain View, so no cast is needed and any view type with
      // these ids is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      MyRecyclerView recyclerList = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      RoundedView overlayView = (RoundedView) ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.task_checklist;
      AppTaskCheckListView taskChecklist = (AppTaskCheckListView) ViewBindings.findChildViewById(rootView, id);
      if (taskChecklist == null) {
        break missingId;
      }

      // Reaching here means all 33 lookups succeeded; the constructor can still throw while
      // fetching its own 17 children.
      return new ProfileLayoutBinding(rootView, coverImage, avatar, barrier, nameText, badgeImage, infoCard, subtitleText, countText, statsGroup, locationText, actionCard, friendStatus, handicapText, clubText, roundsCard, roundsText, bestText, averageText, totalText, backdropImage, profilePhoto, photoGroup, divider, recyclerList, emptyText, footerLayout, separator, arrowIcon, contentFrame, overlayView, titleText, captionText, taskChecklist);
    }
    // Reached only through a break; getResourceName converts id to its full resource name, giving
    // the same message text that requireChildView builds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
