/*
 * Gives typed access to the views of the player_profile layout. inflate creates the layout and
 * passes its root to bind, which looks up eighteen views by id in a fixed order and hands them to
 * the private constructor. The constructor then resolves seven more through requireView. A missing
 * view in either phase throws NullPointerException naming its resource, so a binding is returned
 * only when all twenty-five are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.view.SegmentView2;

import com.raldalin.i8birdies.R;

/**
 * Typed handles to the views of the player_profile layout. Every field is non-null because bind
 * throws when any view is missing.
 */
public final class PlayerProfileBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Space spacer;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView handleText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final DefaultView emptyStateView;

  @NonNull
  public final SegmentView2 segmentControl;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ConstraintLayout statsLayout;

  @NonNull
  public final TextView statsText;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TextView actionText;

  /**
   * This field and the six after it are filled by requireView inside the constructor rather than
   * passed in from bind. close, meLayout and tipsClose are typed only as View, so callers need a
   * cast for any subclass method.
   */
  @NonNull
  public final View close;

  @NonNull
  public final View meLayout;

  /**
   * The TextView type here comes from requireView's inferred T. A view of another class under
   * meNumber throws ClassCastException when it is assigned in the constructor.
   */
  @NonNull
  public final TextView meNumber;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final View tipsClose;

  @NonNull
  public final View tipsLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Runs only after bind has found its eighteen views, so a missing close or titleView is reported
   * only when every bind-checked view exists.
   */
  private PlayerProfileBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull Space spacer,
      @NonNull RemoteAvatarImageView avatarView, @NonNull ConstraintLayout infoLayout,
      @NonNull TextView nameText, @NonNull TextView handleText, @NonNull ImageView coverImage,
      @NonNull ImageView badgeImage, @NonNull TextView bioText,
      @NonNull MyRecyclerView recyclerView, @NonNull DefaultView emptyStateView,
      @NonNull SegmentView2 segmentControl, @NonNull ImageView iconImage,
      @NonNull TextView countText, @NonNull ConstraintLayout statsLayout,
      @NonNull TextView statsText, @NonNull ConstraintLayout actionLayout,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    // requireView runs in this order, close first and titleView last. If close and tipsLayout are
    // both absent, the exception names close and the later lookups never run.
    this.close = requireView(rootView, R.id.close);
    this.meLayout = requireView(rootView, R.id.meLayout);
    this.meNumber = requireView(rootView, R.id.meNumber);
    this.retryView = requireView(rootView, R.id.retryView);
    this.tipsClose = requireView(rootView, R.id.tipsClose);
    this.tipsLayout = requireView(rootView, R.id.tipsLayout);
    this.titleView = requireView(rootView, R.id.titleView);
    this.avatarImage = avatarImage;
    this.spacer = spacer;
    this.avatarView = avatarView;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.handleText = handleText;
    this.coverImage = coverImage;
    this.badgeImage = badgeImage;
    this.bioText = bioText;
    this.recyclerView = recyclerView;
    this.emptyStateView = emptyStateView;
    this.segmentControl = segmentControl;
    this.iconImage = iconImage;
    this.countText = countText;
    this.statsLayout = statsLayout;
    this.statsText = statsText;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
  }

  @NonNull
  private static <T extends View> T requireView(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Uses the same message format as bind's failure, so both phases report a gap in the same
      // shape.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerProfileBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached binding with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerProfileBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout root bind casts. When
    // attachToParent is true, parent must be non-null, and addView appends the root after parent's
    // existing children.
    View root = inflater.inflate(R.layout.player_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerProfileBinding2 bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id holding the one that failed. For
    // example, if spacer is absent, only avatar_image has been found, the message carries spacer's
    // resource name, and the sixteen later views are never searched.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.handle_text;
      TextView handleText = ViewBindings.findChildViewById(rootView, id);
      if (handleText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.bio_text;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      DefaultView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.segment_control;
      SegmentView2 segmentControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentControl == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.stats_layout;
      ConstraintLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.stats_text;
      TextView statsText = ViewBindings.findChildViewById(rootView, id);
      if (statsText == null) {
        break missingId;
      }

      id = R.id.action_layout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Six are TextViews, four are
      // ImageViews and three are ConstraintLayouts, so swapping two of the same type would compile
      // but bind the wrong view. The root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new PlayerProfileBinding2((ConstraintLayout) rootView, avatarImage, spacer, avatarView,
          infoLayout, nameText, handleText, coverImage, badgeImage, bioText, recyclerView,
          emptyStateView, segmentControl, iconImage, countText, statsLayout, statsText, actionLayout,
          actionText);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
