/*
 * Binds a LinearLayout-rooted panel with a top layout, a bottom layout and a SlideButton. inflate
 * builds the tree from a layout resource and passes it to bind. bind resolves the three required
 * views and throws on the first one missing. The private constructor stores them and looks up
 * fourteen more views by id without checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class SlideActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final View bottomShadowView;

  @NonNull
  public final SlideButton includeSlideButton;

  @NonNull
  public final View leaderboardTypeLayout;

  @NonNull
  public final TextView leaderboardTypeTv;

  @NonNull
  public final TextView leagueTitleTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final LinearLayout recyclerView;

  @NonNull
  public final LinearLayout ruleContentLayout;

  @NonNull
  public final TextView ruleTypeTv;

  @NonNull
  public final View scrollView;

  @NonNull
  public final View seasonContentLayout;

  @NonNull
  public final TextView titleView;

  private SlideActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topLayout,
      @NonNull LinearLayout bottomLayout, @NonNull SlideButton slideButton) {
    // Each of the fourteen lookups below yields null when the id is absent, and none of them can
    // fail bind. Each result is cast to its field's declared type, so a view of an incompatible
    // class throws ClassCastException. recyclerView, for instance, must be a LinearLayout.
    this.rootView = rootView;
    this.badgeImage = ViewBindings.findChildViewById(rootView, R.id.badgeImage);
    this.bottomShadowView = ViewBindings.findChildViewById(rootView, R.id.bottomShadowView);
    this.includeSlideButton = ViewBindings.findChildViewById(rootView, R.id.includeSlideButton);
    this.leaderboardTypeLayout = ViewBindings.findChildViewById(rootView, R.id.leaderboardTypeLayout);
    this.leaderboardTypeTv = ViewBindings.findChildViewById(rootView, R.id.leaderboardTypeTv);
    this.leagueTitleTv = ViewBindings.findChildViewById(rootView, R.id.leagueTitleTv);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.prevIm = ViewBindings.findChildViewById(rootView, R.id.prevIm);
    this.recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    this.ruleContentLayout = ViewBindings.findChildViewById(rootView, R.id.ruleContentLayout);
    this.ruleTypeTv = ViewBindings.findChildViewById(rootView, R.id.ruleTypeTv);
    this.scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
    this.seasonContentLayout = ViewBindings.findChildViewById(rootView, R.id.seasonContentLayout);
    this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.slideButton = slideButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run top layout, bottom layout, slide button. id keeps the current one, so the
      // exception names the first absent view and skips the rest.
      id = R.id.le;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.vk;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.fQ;
      SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout after the lookups means a root of another class throws
      // ClassCastException rather than the missing-view exception.
      return new SlideActionBinding((LinearLayout) rootView, topLayout, bottomLayout, slideButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SlideActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout parameters only. The view is added afterwards via addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.slide_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
