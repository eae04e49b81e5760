/*
 * Binds the leaderboard card layout, whose root is a RoundedConstraintLayout. inflate builds it
 * from LayoutIds.leaderboard and passes it to bind. bind looks up thirteen views in a fixed order
 * and stops at the first one it cannot find, throwing a NullPointerException that names that id.
 * When all are present, the private constructor stores them and looks up six more views by R.id
 * with no check, so a layout without those six still binds. Several views are app-specific types,
 * such as LeaderboardListView, RemoteAvatarImageView and ShadowLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.leaderboard.LeaderboardListView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.view.ShadowLayout;
import com.raldalin.i8birdies.R;

public final class LeaderboardBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RoundedTextView roundedBadge;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final LeaderboardListView leaderboardList;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView scoreView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final RoundedTextView countBadge;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final TextView filterTv;

  @NonNull
  public final TextView handicapTv;

  @NonNull
  public final TextView myGrossTv;

  @NonNull
  public final TextView myPointsTv;

  @NonNull
  public final TextView myRankingTv;

  @NonNull
  public final View pointDividerView;

  /**
   * Called only by bind, after every one of the thirteen required views was found. The parameter
   * order must match the argument order in bind's return statement, since several neighbouring
   * parameters share a type.
   */
  private LeaderboardBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull TextView titleView,
      @NonNull RoundedTextView roundedBadge, @NonNull LinearLayout listLayout,
      @NonNull LeaderboardListView leaderboardList, @NonNull TextView nameView,
      @NonNull TextView scoreView, @NonNull TextView rankView,
      @NonNull RemoteAvatarImageView avatarView, @NonNull RoundedTextView countBadge,
      @NonNull View dividerView, @NonNull ShadowLayout shadowLayout, @NonNull ImageView photoView) {
    this.rootView = rootView;
    // These six lookups are the only place these fields are set. bind does not require these
    // views, so binding never fails because one is missing.
    this.filterTv = ViewBindings.findChildViewById(rootView, R.id.filterTv);
    this.handicapTv = ViewBindings.findChildViewById(rootView, R.id.handicapTv);
    this.myGrossTv = ViewBindings.findChildViewById(rootView, R.id.myGrossTv);
    this.myPointsTv = ViewBindings.findChildViewById(rootView, R.id.myPointsTv);
    this.myRankingTv = ViewBindings.findChildViewById(rootView, R.id.myRankingTv);
    this.pointDividerView = ViewBindings.findChildViewById(rootView, R.id.pointDividerView);
    this.headerLayout = headerLayout;
    this.titleView = titleView;
    this.roundedBadge = roundedBadge;
    this.listLayout = listLayout;
    this.leaderboardList = leaderboardList;
    this.nameView = nameView;
    this.scoreView = scoreView;
    this.rankView = rankView;
    this.avatarView = avatarView;
    this.countBadge = countBadge;
    this.dividerView = dividerView;
    this.shadowLayout = shadowLayout;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    // Declared with the narrower RoundedConstraintLayout return type, so callers get the rounded
    // layout without casting. This matches the cast bind performs.
    return rootView;
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout parameters and returns the new card, not parent.
    // That view is attached only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id on the first missing view.
    // The checks run from leaderboardHeader to leaderboardPhoto. Example: with the first eight
    // present and leaderboardAvatar missing, the block breaks at the ninth check and the message
    // names leaderboardAvatar.
    missingId: {
      id = ViewIds.leaderboardHeader;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.leaderboardTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.leaderboardBadge;
      RoundedTextView roundedBadge = ViewBindings.findChildViewById(rootView, id);
      if (roundedBadge == null) {
        break missingId;
      }

      id = ViewIds.leaderboardListLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds.leaderboardList;
      // findChildViewById is generic, so the cast to the custom view type happens at this
      // assignment. A view of another class with this id throws ClassCastException here, not the
      // NullPointerException below.
      LeaderboardListView leaderboardList = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardList == null) {
        break missingId;
      }

      id = ViewIds.leaderboardName;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ViewIds.leaderboardScore;
      TextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = ViewIds.leaderboardRank;
      TextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = ViewIds.leaderboardAvatar;
      // Same rule as above: the view under leaderboardAvatar must be a RemoteAvatarImageView, or
      // the assignment throws before the null check.
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.leaderboardCount;
      RoundedTextView countBadge = ViewBindings.findChildViewById(rootView, id);
      if (countBadge == null) {
        break missingId;
      }

      id = ViewIds.leaderboardDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.leaderboardShadow;
      // The id must belong to a ShadowLayout. A plain layout with this id fails the assignment's
      // cast, not the null check.
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = ViewIds.leaderboardPhoto;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root itself must be a
      // RoundedConstraintLayout for this cast to pass.
      return new LeaderboardBinding((RoundedConstraintLayout) rootView, headerLayout, titleView,
          roundedBadge, listLayout, leaderboardList, nameView, scoreView, rankView, avatarView,
          countBadge, dividerView, shadowLayout, photoView);
    }
    // getResourceName turns the last assigned id into its "package:type/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
