/*
 * Binds a scramble team list item whose root is a ConstraintLayout. bind requires fourteen child
 * views: text views, a marquee title, a spacer, an avatar, a container, a barrier, badges, an icon
 * and a team avatar group. inflate inflates the layout and passes its root to bind. bind tries
 * each id in a fixed order and throws with the name of the first missing one. The constructor also
 * fills two more fields: one by an R.id lookup, and one as an alias of an existing field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.MarqueeTextView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.scramble.ScrambleTeamAvatarGroupView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

/**
 * Every public field is final and set once in the constructor. Callers read these fields instead
 * of calling findViewById on the item again.
 */
public final class ScrambleTeamItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final Space spacer;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final RoundedTextView statusBadge;

  @NonNull
  public final ScrambleTeamAvatarGroupView teamAvatars;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView scrambleRoundTitleTv;

  @NonNull
  public final ScrambleTeamAvatarGroupView teamAvatarView;

  /**
   * The constructor receives the root plus the fourteen views that bind found. The parameter order
   * must match the argument order in bind, because several neighbouring parameters have the same
   * type.
   */
  private ScrambleTeamItemBinding2(@NonNull ConstraintLayout root,
      @NonNull MarqueeTextView titleText, @NonNull Space spacer,
      @NonNull RemoteAvatarImageView avatar, @NonNull FrameLayout container,
      @NonNull Barrier barrier, @NonNull RoundedTextView badge, @NonNull TextView nameText,
      @NonNull ImageView icon, @NonNull TextView scoreText, @NonNull RoundedTextView statusBadge,
      @NonNull ScrambleTeamAvatarGroupView teamAvatars, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull TextView footerText, @NonNull TextView extraText) {
    this.root = root;
    this.titleText = titleText;
    this.spacer = spacer;
    this.avatar = avatar;
    this.container = container;
    this.barrier = barrier;
    this.badge = badge;
    this.nameText = nameText;
    this.icon = icon;
    this.scoreText = scoreText;
    this.statusBadge = statusBadge;
    this.teamAvatars = teamAvatars;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.extraText = extraText;
      // scrambleRoundTitleTv is read from root by R.id inside the constructor, not passed in by
      // bind, so bind's required-view check does not cover it.
      this.scrambleRoundTitleTv = ViewBindings.findChildViewById(root, R.id.scrambleRoundTitleTv);
      // teamAvatarView points to the same ScrambleTeamAvatarGroupView object as teamAvatars; the
      // two fields are two names for one view.
      this.teamAvatarView = teamAvatars;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrambleTeamItemBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root and not the parent. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.scrambleTeamItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrambleTeamItemBinding2 bind(@NonNull View rootView) {
    // Fourteen lookups run in declaration order, from titleText through extraText. For example, if
    // the badge is missing, the lookups after it, such as nameText, icon and scoreText, are
    // skipped, and the error names the badge's id.
    int id;
    missingId: {
      id = ViewIds.titleText;
      MarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.badge;
      RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // scoreText is found under the ViewIds.valueText id, so the view with that id in this layout
      // must be a TextView.
      id = ViewIds.valueText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = ViewIds.statusBadge;
      RoundedTextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      // The view under this id is used for both teamAvatars and, through the constructor,
      // teamAvatarView.
      id = ViewIds.teamAvatars;
      ScrambleTeamAvatarGroupView teamAvatars = ViewBindings.findChildViewById(rootView, id);
      if (teamAvatars == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The root must be a
      // ConstraintLayout, or the cast throws.
      return new ScrambleTeamItemBinding2((ConstraintLayout) rootView, titleText, spacer, avatar,
          container, barrier, badge, nameText, icon, scoreText, statusBadge, teamAvatars,
          subtitleText, detailText, footerText, extraText);
    }
    // The failure path runs only after a break. id then holds the last id that was tried, which is
    // the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
