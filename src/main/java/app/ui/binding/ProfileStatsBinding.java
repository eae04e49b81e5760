/*
 * Binds the layout from ResourceIds3.profileStats, whose root is a RoundedConstraintLayout. bind
 * checks twelve views in a fixed order and throws with the first missing id's name. The
 * constructor also fills seven optional fields by lookups that are not checked. inflate creates
 * the layout detached, adds it to parent on request, and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.AvatarImageView;
import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.profile.view.RoundAverageStatsView;
import com.raldalin.i8birdies.R;

public final class ProfileStatsBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final RoundAverageStatsView averageStatsView;

  @NonNull
  public final View divider;

  /**
   * frame is not a separate child: bind sets it to the root itself, so frame and getRoot() return
   * the same object.
   */
  @NonNull
  public final RoundedConstraintLayout frame;

  @NonNull
  public final RoundedLinearLayout innerFrame;

  @NonNull
  public final Group layoutWithoutAverageStats;

  @NonNull
  public final TextView textFir;

  @NonNull
  public final TextView textGir;

  @NonNull
  public final TextView textHandicap;

  @NonNull
  public final TextView textPuttingAverage;

  @NonNull
  public final TextView textValue4;

  @NonNull
  public final DrawableCenterTextView textViewDetails;

  @NonNull
  public final TextView textViewName;

  /**
   * averageStats and averageStatsView are different fields. averageStatsView is required and found
   * under ResourceIds2.averageStatsView, while averageStats is optional and found under
   * R.id.averageStats.
   */
  @NonNull
  public final RoundAverageStatsView averageStats;

  @NonNull
  public final TextView fifthStat;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView fourthStat;

  @NonNull
  public final TextView secondStat;

  @NonNull
  public final TextView thirdStat;

  @NonNull
  public final TextView tvShare;

  private ProfileStatsBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull AvatarImageView avatar, @NonNull RoundAverageStatsView averageStatsView,
      @NonNull View divider, @NonNull RoundedConstraintLayout frame,
      @NonNull RoundedLinearLayout innerFrame, @NonNull Group layoutWithoutAverageStats,
      @NonNull TextView textFir, @NonNull TextView textGir, @NonNull TextView textHandicap,
      @NonNull TextView textPuttingAverage, @NonNull TextView textValue4,
      @NonNull DrawableCenterTextView textViewDetails, @NonNull TextView textViewName) {
    this.rootView = rootView;
    // These seven lookups are not checked, so each field holds null when rootView has no
    // descendant with that id.
    this.averageStats = ViewBindings.findChildViewById(rootView, R.id.averageStats);
    this.fifthStat = ViewBindings.findChildViewById(rootView, R.id.fifthStat);
    this.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    this.fourthStat = ViewBindings.findChildViewById(rootView, R.id.fourthStat);
    this.secondStat = ViewBindings.findChildViewById(rootView, R.id.secondStat);
    this.thirdStat = ViewBindings.findChildViewById(rootView, R.id.thirdStat);
    this.tvShare = ViewBindings.findChildViewById(rootView, R.id.tvShare);
    this.avatar = avatar;
    this.averageStatsView = averageStatsView;
    this.divider = divider;
    this.frame = frame;
    this.innerFrame = innerFrame;
    this.layoutWithoutAverageStats = layoutWithoutAverageStats;
    this.textFir = textFir;
    this.textGir = textGir;
    this.textHandicap = textHandicap;
    this.textPuttingAverage = textPuttingAverage;
    this.textValue4 = textValue4;
    this.textViewDetails = textViewDetails;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileStatsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // id is set before each lookup, so when a break leaves the block, id is the one that failed.
    // For example, if avatar and averageStatsView are found but divider is missing, the message is
    // built for ResourceIds2.divider.
    missingId: {
      id = ResourceIds2.avatar;
      AvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.averageStatsView;
      RoundAverageStatsView averageStatsView = ViewBindings.findChildViewById(rootView, id);
      if (averageStatsView == null) {
        break missingId;
      }

      id = ResourceIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast sits between the divider and innerFrame lookups. A root that is not a
      // RoundedConstraintLayout throws ClassCastException here, before innerFrame or any later id
      // is checked, while a missing avatar, averageStatsView or divider is still reported first.
      RoundedConstraintLayout frame = (RoundedConstraintLayout) rootView;

      id = ResourceIds2.innerFrame;
      RoundedLinearLayout innerFrame = ViewBindings.findChildViewById(rootView, id);
      if (innerFrame == null) {
        break missingId;
      }

      id = ResourceIds2.layoutWithoutAverageStats;
      Group layoutWithoutAverageStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithoutAverageStats == null) {
        break missingId;
      }

      id = ResourceIds2.textFir;
      TextView textFir = ViewBindings.findChildViewById(rootView, id);
      if (textFir == null) {
        break missingId;
      }

      id = ResourceIds2.textGir;
      TextView textGir = ViewBindings.findChildViewById(rootView, id);
      if (textGir == null) {
        break missingId;
      }

      id = ResourceIds2.textHandicap;
      TextView textHandicap = ViewBindings.findChildViewById(rootView, id);
      if (textHandicap == null) {
        break missingId;
      }

      id = ResourceIds2.textPuttingAverage;
      TextView textPuttingAverage = ViewBindings.findChildViewById(rootView, id);
      if (textPuttingAverage == null) {
        break missingId;
      }

      id = ResourceIds2.textValue4;
      TextView textValue4 = ViewBindings.findChildViewById(rootView, id);
      if (textValue4 == null) {
        break missingId;
      }

      // textViewDetails must be a DrawableCenterTextView. The declared local type drives the cast
      // of the lookup result, so a plain TextView under this id throws ClassCastException.
      id = ResourceIds2.textViewDetails;
      DrawableCenterTextView textViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetails == null) {
        break missingId;
      }

      id = ResourceIds2.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // rootView is cast a second time here. It has already passed the same cast for frame, so
      // this one cannot fail, and root and frame end up as the same reference.
      return new ProfileStatsBinding((RoundedConstraintLayout) rootView, avatar, averageStatsView, divider, frame, innerFrame, layoutWithoutAverageStats, textFir, textGir, textHandicap, textPuttingAverage, textValue4, textViewDetails, textViewName);
    }
    // If the id is unknown to rootView's resources, getResourceName throws
    // Resources.NotFoundException, and that exception replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout's root, which bind
    // needs for its cast. parent, when given, only supplies layout params.
    View root = inflater.inflate(ResourceIds3.profileStats, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }
}
