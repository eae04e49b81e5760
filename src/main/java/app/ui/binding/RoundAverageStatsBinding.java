/*
 * Binds the round average stats layout: a ConstraintLayout root holding a stats view, an avatar,
 * two shadow wrappers, four text rows, a highlighted text and a footer. bind checks those ten
 * children in a fixed order, throws naming the first missing id, and reuses the root as content.
 * The constructor adds seven more views through unchecked R.id lookups. llCourseProfile, the three
 * course texts, tvHoleStats, llHole and tvEmpty are therefore null whenever the inflated layout
 * lacks them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.profile.view.RoundAverageStatsView;
import com.raldalin.i8birdies.view.ShadowLayout;
import android.widget.LinearLayout;

public final class RoundAverageStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundAverageStatsView statsView;

  /**
   * Same object as the root: bind casts rootView for this field rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ShadowLayout cardShadow;

  @NonNull
  public final ShadowLayout buttonShadow;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final RoundedTextView highlightText;

  @NonNull
  public final TextView footerText;

  /**
   * This field and the next four come from unchecked lookups in the constructor and hold null when
   * their ids are absent.
   */
  @NonNull
  public final LinearLayout llCourseProfile;

  @NonNull
  public final TextView tvCourseAddress;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCoursePar;

  @NonNull
  public final TextView tvHoleStats;

  /**
   * Unannotated, like tvEmpty below, and likewise null when the layout has no such view.
   */
  public final View llHole;

  public final TextView tvEmpty;

  private RoundAverageStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundAverageStatsView statsView, @NonNull ConstraintLayout content,
      @NonNull ImageView avatar, @NonNull ShadowLayout cardShadow,
      @NonNull ShadowLayout buttonShadow, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull RoundedTextView highlightText, @NonNull TextView footerText) {
    this.rootView = rootView;
    // These lookups run before the required fields are assigned, but the order does not matter
    // because each one depends only on rootView.
    this.tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tvEmpty);
    this.llHole = ViewBindings.findChildViewById(rootView, R.id.llHole);
    this.llCourseProfile = ViewBindings.findChildViewById(rootView, R.id.llCourseProfile);
    this.tvCourseAddress = ViewBindings.findChildViewById(rootView, R.id.tvCourseAddress);
    this.tvCourseName = ViewBindings.findChildViewById(rootView, R.id.tvCourseName);
    this.tvCoursePar = ViewBindings.findChildViewById(rootView, R.id.tvCoursePar);
    this.tvHoleStats = ViewBindings.findChildViewById(rootView, R.id.tvHoleStats);
    this.statsView = statsView;
    this.content = content;
    this.avatar = avatar;
    this.cardShadow = cardShadow;
    this.buttonShadow = buttonShadow;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.highlightText = highlightText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundAverageStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundAverageStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is this layout's own root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.roundAverageStatsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundAverageStatsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run statsView, avatar, cardShadow, buttonShadow, firstText through fourthText,
    // highlightText, footerText; for example, with only buttonShadow and footerText missing, id
    // stops at buttonShadowId.
    missingId: {
      id = ResourceIds2.statsViewId;
      RoundAverageStatsView statsView = ViewBindings.findChildViewById(rootView, id);
      if (statsView == null) {
        break missingId;
      }

      // No lookup and no id change: a root that is not a ConstraintLayout throws
      // ClassCastException here, before avatar is checked, so the missing-view message never
      // covers this case.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ResourceIds2.statsAvatarId;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.cardShadowId;
      ShadowLayout cardShadow = ViewBindings.findChildViewById(rootView, id);
      if (cardShadow == null) {
        break missingId;
      }

      id = ResourceIds2.buttonShadowId;
      ShadowLayout buttonShadow = ViewBindings.findChildViewById(rootView, id);
      if (buttonShadow == null) {
        break missingId;
      }

      id = ResourceIds2.firstTextId;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds2.secondTextId;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds2.thirdTextId;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds2.fourthTextId;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds2.highlightTextId;
      RoundedTextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      id = ResourceIds2.footerTextId;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is cast again here; the earlier cast into content has already shown it succeeds.
      return new RoundAverageStatsBinding((ConstraintLayout) rootView, statsView, content, avatar,
          cardShadow, buttonShadow, firstText, secondText, thirdText, fourthText, highlightText,
          footerText);
    }
    // Only reached through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
